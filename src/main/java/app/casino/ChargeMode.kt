/*
 * Free or charged game mode; its name is sent as the game-load mode.
 */
package app.casino

enum class ChargeMode {
    FREE,
    CHARGED;

}
