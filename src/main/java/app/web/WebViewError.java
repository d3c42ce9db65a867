package app.web;

/** An error of a web view page: its kind and a readable message. */
public final class WebViewError {
    private final WebViewErrorType type;
    private final String message;

    public WebViewError(WebViewErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public WebViewErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
