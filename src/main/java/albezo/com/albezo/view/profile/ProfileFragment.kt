/*
 * Shows the user's profile: name, address, and daily and weekly bet and card limits. onCreateView
 * inflates the layout, binds every text view and group, and makes the error view's retry button
 * reload the profile. onViewCreated wires three observers. Profile data fills the texts. The state
 * stream shows the loading view and, on SUCCEEDED, reveals the content. Error messages fill the
 * error view. The first load is posted 350 ms after the view is created.
 */
package albezo.com.albezo.view.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import profile.ProfileState.*
import profile.ProfileViewModel
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance

class ProfileFragment : BaseFragment(), KodeinAware {

	override val kodein by kodein()
	private val factory: ProfileViewModel.Factory by instance()
	lateinit var viewModel: ProfileViewModel
	private lateinit var weeklyIndividualLimitText: AppCompatTextView
	private lateinit var weeklyDoubleBetLimitText: AppCompatTextView
	private lateinit var weeklyLimitInfoText: AppCompatTextView
	lateinit var weeklyLimitGroup: Group
	lateinit var dailyLimitGroup: Group
	lateinit var scrollView: NestedScrollView
	private lateinit var contentLayout: ConstraintLayout
	private lateinit var usernameText: AppCompatTextView
	private lateinit var addressText: AppCompatTextView
	private lateinit var individualLimitText: AppCompatTextView
	private lateinit var doubleBetLimitText: AppCompatTextView
	private lateinit var limitInfoText: AppCompatTextView
	private lateinit var cardDailyLimitText: AppCompatTextView
	private lateinit var weeklyCardLimitText: AppCompatTextView
	private lateinit var error: ErrorView

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {

		val root = inflater.inflate(
				R.layout.profile_fragment, container, false
		)
		// The view model comes from the injected factory, so it outlives configuration changes
		// while this fragment is in the same owner scope.
		viewModel = ViewModelProvider(this, factory )[ProfileViewModel::class.java]
		scrollView = root.findViewById(R.id.form_scroll_view)
		contentLayout = root.findViewById(R.id.content_layout)
		val loadingView: LoadingView = root.findViewById(R.id.load)
		usernameText = root.findViewById(R.id.username)
		addressText = root.findViewById(R.id.address)
		individualLimitText = root.findViewById(R.id.individual_limit_info)
		doubleBetLimitText = root.findViewById(R.id.double_bet_limit)
		cardDailyLimitText = root.findViewById(R.id.card_daily_limit)
		weeklyCardLimitText = root.findViewById(R.id.weakly_card_limit)
		limitInfoText = root.findViewById(R.id.limit_info)
		error = root.findViewById(R.id.error_view)
		error.setErrorButtonVisibility(View.VISIBLE)
		weeklyIndividualLimitText = root.findViewById(R.id.weekly_individual_limit_info)
		weeklyDoubleBetLimitText = root.findViewById(R.id.weekly_double_bet_limit)
		weeklyLimitInfoText = root.findViewById(R.id.weekly_limit_info)
		weeklyLimitGroup = root.findViewById(R.id.weekly_limit_group)
		dailyLimitGroup = root.findViewById(R.id.daily_limit_group)
		// Retry reloads with the current context, so it must be pressed while the fragment is
		// attached; requireContext throws otherwise.
		error.setErrorBtnClickListener { viewModel.refreshProfile(requireContext()) }

		return root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		viewModel.profileLiveData.observe(viewLifecycleOwner) { data ->
			val useWeeklyRules = data.isWeekly()

            // The weekly texts are written and both groups are shown only for weekly profiles.
            // With no else branch, a non-weekly profile leaves both groups at whatever visibility
            // they already have.
            if (useWeeklyRules)
            {
                weeklyLimitGroup.visibility = View.VISIBLE
                dailyLimitGroup.visibility = View.VISIBLE
                weeklyLimitInfoText.text = data.weekly_limit_info
                weeklyIndividualLimitText.text = data.weekly_individual_limit_info
                weeklyDoubleBetLimitText.text = data.weekly_double_bet_limit
            }
            // These fields are set for every profile, weekly or not.
            usernameText.text = data.username
            addressText.text = data.address
            individualLimitText.text = data.individual_limit_info
            doubleBetLimitText.text = data.double_bet_limit
            cardDailyLimitText.text = data.cardDailyLimit
            weeklyCardLimitText.text = data.weeklyCardLimit
            limitInfoText.text = data.cardLimitInfo
		}
		viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
			when (state) {
				PENDING ->
					requireView().findViewById<LoadingView>(R.id.load).visibility = View.VISIBLE
				// Only SUCCEEDED hides the error view and reveals the scroll view; the profile
				// texts may already be filled before this.
				SUCCEEDED -> {
					error.visibility = View.GONE
					showContent()
				}
				// ERROR and FAILED change nothing here; any error display comes from
				// errorLiveData.
				ERROR -> {
				}
				FAILED -> {
				}
			}
		}
		// Each error message shows the profile error icon and makes the error view visible;
		// the SUCCEEDED state hides it again.
		viewModel.errorLiveData.observe(viewLifecycleOwner) {
			// The icon and message are set before the view is made visible, so it never shows with
			// old content.
			error.setIcon(R.drawable.ic_error_profile)
			error.setMessage(it)
			error.visibility = View.VISIBLE

		}
		// The first profile load starts 350 ms after the view is created, on the main thread.
		// The load is skipped if the fragment has been detached before the delay ends.
		Handler(Looper.getMainLooper()).postDelayed(
				{ context?.let { viewModel.refreshProfile(it) } }, 350
		)
	}

	/**
	 * Swaps the loader for the scroll view; contentLayout's own visibility is never changed in
	 * this class.
	 */
	fun showContent() {
		requireView().findViewById<LoadingView>(R.id.load).visibility = View.GONE
		scrollView.visibility = View.VISIBLE
	}

	/**
	 * Returns null when the fragment has no view, for example before onCreateView or after
	 * onDestroyView.
	 */
	fun findCachedView(id: Int): View? = view?.findViewById(id)
}
