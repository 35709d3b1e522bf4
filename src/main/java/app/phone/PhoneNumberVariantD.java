/*
 * Declares a Serializable JsonModel subtype that adds no fields or methods.
 */
package app.phone;

import app.json.JsonModel;

import java.io.Serializable;

public class PhoneNumberVariantD extends JsonModel implements Serializable{}
