/*
 * Reacts to a click on a home advertisement flipper item by branching on the advertisement's
 * identifier type. An event opens event details. A championship sets the main view model's
 * championship filter and then opens the league screen. A bet builds a shared-bet URL, stores it
 * on the activity, starts captcha verification and shows a loading dialog. Other types do nothing,
 * and the hosting activity must be a BaseMainActivity or the casts throw.
 */
package app.home

import androidx.navigation.fragment.findNavController
import app.base.showProgressDialog
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import app.flipper.FlipperItem
import app.navigation.actions.HomeDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.company.Advertisement
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.main.home.HomeFragment

/**
 * Listener for handling advertisement flipper item clicks.
 * Acts on the advertisement according to its identifier type.
 */
class AdvertisementFlipperListener(
    val advertisement: Advertisement,
    val fragment: HomeFragment
) : FlipperItem.FlipperListener {

    override fun onItemClick(flipperView: FlipperItem) {
        val ad = advertisement
        val frag = fragment

        when (ad.identifierType) {
            Advertisement.IdentifierType.EVENT -> {
                // Show event details
                (frag.requireActivity() as BaseMainActivity).setMainTitle(ad.name)
                // The identifier is force-unwrapped, so an event advertisement without one throws
                // here; this branch opens every event as a soccer pre-match event with outright
                // included.
                val soccerEventQuery = HomeDirections.toEventDetails(
                    sportType = SportType.SOCCER,
                    eventID = ad.identifier!!,
                    eventMode = EventMode.PRE_MATCH,
                    marketValue = null,
                    includeOutright = true,
                    headerType = 8
                )
                frag.findNavController().navigate(soccerEventQuery)
            }

            Advertisement.IdentifierType.CHAMPIONSHIP -> {
                // Filter events by championship
                frag.mainViewModel.setChampionshipFilter(
                    ChampionshipFilter(
                        ChampionshipFilter.FilterType.CHAMPIONSHIP,
                        championship = ad.name
                    )
                )
                // The championship filter is set on the shared main view model before navigating;
                // the identifier is passed as campaignId and may be null here, unlike the event
                // branch.
                val moreActionQuery = HomeDirections.toLeague(
                    menuType = DorneRelType.LEAGUE,
                    campaignId = ad.identifier,
                    championshipName = null,
                    headerType = 10
                )
                frag.findNavController().navigate(moreActionQuery)
            }

            Advertisement.IdentifierType.BET -> {
                val activity = frag.requireActivity() as BaseMainActivity
                // Example: with url_company resolving to a base B and identifier 42, the URL is
                // B/bet/share/42; a null identifier puts the text null into the path.
                val betUrl = "${frag.requireContext().getString(R.string.url_company)}/bet/share/${ad.identifier}"
                // The URL is set on the activity before verification starts, and the activity is
                // also passed to verify as its third argument.
                activity.pendingSharedBetUrl = betUrl
                CaptchaVerifier.verify(activity, CaptchaAction.SHARED_BET_URL, activity)
                // The progress dialog is stored in the activity's loadingDialog field, so it is
                // reachable later from the activity rather than only from this listener.
                activity.loadingDialog = activity.showProgressDialog(R.string.loading_shared_bet)
            }

            else -> {}
        }
    }
}
