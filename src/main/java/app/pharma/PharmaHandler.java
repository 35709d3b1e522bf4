package app.pharma;

/**
 * Handed to MoleculeViewModelFactory; it declares no members.
 */
public interface PharmaHandler {
}
