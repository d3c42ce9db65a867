package data.odds

import albezo.com.albezo.data.event.volley.BaseVolley

/**
 * Adds nothing to BaseVolley and serves only as a distinct type.
 */
class VolleyPrimaryMarkets: BaseVolley()
