package app.coupon.events

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.EventDay
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names each tab after the event day of its page; the name sits in a custom view, whose text
 * colour the screen changes as tabs are selected.
 */
class EventDayTabConfigurator(private val fragment: Fragment, private val viewPager: ViewPager2) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val day = (viewPager.adapter as? EventDaysAdapter)?.eventDays?.getOrNull(position) ?: return
        val label = fragment.getString(
            when (day) {
                EventDay.TODAY -> R.string.event_day_today
                EventDay.TOMORROW -> R.string.event_day_tomorrow
                EventDay.AFTER_TOMORROW -> R.string.event_day_after_tomorrow
                EventDay.ALL -> R.string.event_day_all
                EventDay.OUTRIGHT -> R.string.event_day_outright
            }
        )
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.tab_event_day, null) as AppCompatTextView
        view.text = label
        tab.customView = view
    }
}
