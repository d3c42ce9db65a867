package app.share

/**
 * Where a bet or ticket is shared: WhatsApp, WhatsApp Business or the system share sheet.
 */
enum class ShareType {
    WHATSAPP,
    WHATSAPP_BUSINESS,
    ALL_APPS
}
