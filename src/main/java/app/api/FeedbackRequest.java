/*
 * Carries one feedback message's fields to the call; the result fields are inherited from
 * SyncStatus.
 */
package app.api;

/**
 * A feedback message about one piece of content (legacy route 57, POST feedback).
 */
public class FeedbackRequest extends SyncStatus {
    public String contentType;
    public String contentId;
    public String title;
    public String description;
    public int feedbackType;

    /**
     * The arguments come in a different order from the field declarations: description first,
     * feedbackType last.
     */
    public FeedbackRequest(String description, String contentId, String title, String contentType, int feedbackType) {
        this.description = description;
        this.contentId = contentId;
        this.title = title;
        this.contentType = contentType;
        this.feedbackType = feedbackType;
    }
}
