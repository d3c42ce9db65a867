/*
 * Supplies a ViewPager2 with one ListEventsFragment page per entry of eventDays, in array order.
 * Each page gets its day, the shared customization and the isNewUI flag in a Bundle, and it also
 * gets the hosting fragment as its eventsFactory when the host is one.
 */
package app.coupon.events

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment
import events.EventsFactory

class EventDaysAdapter(val eventDays: Array<EventDay>, val customization: Customization, val fragment: Fragment,
                        val isNewUI: Boolean)
    : FragmentStateAdapter(fragment) {

    /**
     * Position must lie in 0 until eventDays.size, or the array read throws. Values go into
     * fragment arguments rather than fields, so they remain available when the page is recreated
     * from saved state.
     */
    override fun createFragment(position: Int): Fragment {
        var fragment = ListEventsFragment()
        fragment.arguments = Bundle().apply {
            this.putSerializable("eventDay", eventDays[position])
            this.putSerializable("customization", this@EventDaysAdapter.customization)
            this.putBoolean("isNewUI", this@EventDaysAdapter.isNewUI)
        }

        // The local variable named fragment shadows the property, so this.fragment is needed to
        // reach the host fragment.
        val parent = this.fragment
        // Only a parent that is an EventsFactory is given to the page as eventsFactory; otherwise
        // it is left unset.
        if(parent is EventsFactory)
            fragment.eventsFactory = parent

        return fragment
    }

    override fun getItemCount(): Int {
        return eventDays.size
    }
}
