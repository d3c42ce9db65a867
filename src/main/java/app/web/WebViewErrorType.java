package app.web;

/** Kinds of error a web view page can report to its callback. */
public enum WebViewErrorType {
    INSECURE_HTTP_REQUEST_ERROR
}
