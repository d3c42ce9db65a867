package api

/**
 * The Google APIs client that GoogleMapsApiProvider builds; no call is made through it yet.
 */
interface GoogleMapsApi
