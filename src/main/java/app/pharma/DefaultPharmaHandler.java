/*
 * Implements PharmaHandler and declares no members of its own.
 */
package app.pharma;

public final class DefaultPharmaHandler implements PharmaHandler {

}
