package albezo.com.albezo.data.printer

/** Paper roll width of a ticket printer; kept in the preferences by name. */
enum class PaperSize {
    PAPER_58MM,
    PAPER_80MM
}
