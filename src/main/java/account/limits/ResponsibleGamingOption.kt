package account.limits

/**
 * The pages of the account settings (responsible gaming) screen, in the order the tabs show them:
 * the tab labels are picked by ordinal (deposit limit, two-factor, paused period, account removing).
 */
enum class ResponsibleGamingOption {
    DEPOSIT_LIMIT,
    TWO_FACTOR_AUTH,
    PAUSE_PERIOD,
    ACCOUNT_REMOVING
}
