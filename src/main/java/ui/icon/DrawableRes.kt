package ui.icon

/** Referência a um drawable por resId */
class DrawableRes(resId: Int) {
    /**
     * -1 means no drawable.
     */
    var resId: Int = -1
    init {
        this.resId = resId
    }

}
