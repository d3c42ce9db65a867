/*
 * Supplies the pages of an event's odds tabs to a ViewPager2, with each position mapping to one
 * QuotationPage group. Most sports get an OddsMarketsFragment wired to the tab screen as its
 * selection listener. Challenge events get a ChallengeFragment instead, and unmatched sport types
 * get an error page.
 */
package quotation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.register_bet.more_odds.MoreQuotationsTabFragment
import app.challenge.ChallengeFragment

class QuotationPagerAdapter(
    private val eventId: String,
    private val groups: Array<QuotationPage>,
    private val sportType: SportType,
    private val eventMode: EventMode,
    fragment: Fragment,
    private val jalveDorEventListener: MoreQuotationsTabFragment
) : FragmentStateAdapter(fragment) {

    private val isNewUi: Boolean
        get() = false
    
    /**
     * MMA, boxing, futsal, outright and challenge events show a single page, the first group,
     * whatever the array holds; other sports show one page per group.
     */
    override fun getItemCount(): Int {
        return if (sportType == SportType.MMA || sportType == SportType.BOXING || 
            sportType == SportType.FUTSAL || sportType == SportType.OUTRIGHT || 
            sportType == SportType.CHALLENGE) {
            1
        } else {
            groups.size
        }
    }

    /**
     * Every sport in the first branch gets the same fragment type; only the view model that
     * fragment resolves differs by sport.
     */
    override fun createFragment(position: Int): Fragment {
        val group: QuotationPage = groups[position]

        when(sportType) {
            SportType.SOCCER,
            SportType.BASKETBALL,
            SportType.BASEBALL,
            SportType.AMERICAN_FOOTBALL,
            SportType.TENNIS,
            SportType.TABLE_TENNIS,
            SportType.MMA,
            SportType.BOXING,
            SportType.FIGHT,
            SportType.FUTSAL,
            SportType.VOLLEY,
            SportType.BEACH_VOLLEY,
            SportType.ICE_HOCKEY,
            SportType.OUTRIGHT -> {
                val f = OddsMarketsFragment.newInstance(eventId, group, eventMode, sportType)
                f.setEventSelectionListener(jalveDorEventListener)
                return f
            }
            SportType.CHALLENGE -> {
                return ChallengeFragment.newInstance(eventId, isNewUi)
            }
            else -> {
                return ErrorPageFragment.newInstance()
            }
        }
    }
}
