/*
 * Subclasses supply validate. The message is fixed at construction and read by MaterialEditText
 * when a check fails. The isEmpty flag lets a rule treat an empty field apart from wrong text.
 */
package validation;

/**
 * A check of a text field's value, with the message shown when it fails.
 */
public abstract class Validator {
    private final String errorMessage;

    public Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** True when text is acceptable; isEmpty tells whether the field is empty. */
    public abstract boolean validate(CharSequence text, boolean isEmpty);
}
