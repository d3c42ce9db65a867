package app.theme

/** The look the user or the company chose; stored by name under "UI_MODE". */
enum class Theme {
    NONE,
    OLD,
    NEW_LIGHT,
    NEW_DARK
}
