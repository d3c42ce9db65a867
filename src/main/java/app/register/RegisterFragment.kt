/*
 * Hosts the registration flow: a ViewPager2 of profile pages with a dot indicator and Back, Next
 * and Finish buttons. It starts a recaptcha check when the view is built. Views are bound in
 * onCreateView, and the view model, adapter and page-change callback are set up in onViewCreated,
 * so those lateinit fields must not be read earlier. Swiping is turned off, so pages change only
 * through Back and goToNextPage. Child pages control Next through the public setters, and captcha
 * results go to the optional callback.
 */
package app.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import app.base.BaseFragment
import app.captcha.CaptchaAction

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.client_profile.ClientProfileViewModel

import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class RegisterFragment : BaseFragment(), KodeinAware {

    companion object {}

    lateinit var viewPager: ViewPager2
    private lateinit var dotsIndicator: DotsIndicator
    lateinit var btnFinish: MaterialButton
    private lateinit var btnNext: MaterialButton
    private lateinit var btnBack: MaterialButton
    private lateinit var pagerAdapter: ClientProfilePagerAdapter
    lateinit var clientProfileViewModel: ClientProfileViewModel
    private lateinit var switchButton: ViewPager2.OnPageChangeCallback
    /**
     * Injected through the kodein property below, which resolves the closest container.
     */
    private val factory: ClientProfileViewModel.Factory by instance()

    /**
     * When this is null, captcha tokens and errors are dropped silently.
     */
    var callback: RegisterCallback? = null

    override fun clearCache() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        validateRecaptcha(CaptchaAction.REGISTER)

        val root = inflater.inflate(R.layout.fragment_register, container, false)
        viewPager = root.findViewById(R.id.register_view_pager)
        dotsIndicator = root.findViewById(R.id.dots_indicator)
        dotsIndicator.dotsClickable = false
        viewPager.offscreenPageLimit = 1
        btnFinish = root.findViewById(R.id.button_finish)
        btnNext = root.findViewById(R.id.button_next)
        btnBack = root.findViewById(R.id.button_back)
        // Finish stays hidden until the page-change callback selects the last page.
        btnFinish.visibility = View.GONE

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        clientProfileViewModel = ViewModelProvider(
            this, factory
        ).get(ClientProfileViewModel::class.java)
        pagerAdapter = ClientProfilePagerAdapter(this, clientProfileViewModel)
        viewPager.adapter = pagerAdapter
        // With touch swiping disabled, the only page changes are those this class makes in code.
        viewPager.isUserInputEnabled = false
        dotsIndicator.setViewPager2(viewPager)
        btnBack.setOnClickListener {
            // Back does nothing on the first page; from page 2 it selects page 1.
            if (viewPager.currentItem > 0) {
                viewPager.setCurrentItem(viewPager.currentItem - 1)
            }
        }

        switchButton = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With an adapter of 3 items, position 2 shows Finish in place of Next and every
                // other position shows Next; Back shows from position 1 on.
                if (position == pagerAdapter.itemCount - 1) {
                    btnFinish.visibility = View.VISIBLE
                    btnNext.visibility = View.GONE
                } else {
                    btnNext.visibility = View.VISIBLE
                    btnFinish.visibility = View.GONE
                }

                if (position > 0) {
                    btnBack.visibility = View.VISIBLE
                } else {
                    btnBack.visibility = View.GONE
                }
            }
        }
        viewPager.registerOnPageChangeCallback(switchButton)
        // Next starts disabled, so a child page must call setNextEnabled(true) before the user can
        // move on.
        btnNext.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        initRecaptcha()
        // Removes the callback registered in onViewCreated so the pager no longer holds this
        // fragment's listener.
        viewPager.unregisterOnPageChangeCallback(switchButton)
    }

    override fun onToken(token: String, action: CaptchaAction) {
        callback?.showMessage(token)
    }

    override fun onError(action: CaptchaAction, th: Exception?) {
        callback?.showError(th)
    }

    override val kodein: Kodein by closestKodein()

    /**
     * Selecting the page fires onPageSelected, which updates the button visibility for the new
     * position.
     */
    fun goToNextPage() {
        viewPager.currentItem = viewPager.currentItem + 1
    }

    /**
     * Each call replaces the previous listener, so Next follows whichever page set it last;
     * SecondStepFragment sets it on every resume.
     */
    fun setNextClickListener(onClickListener: View.OnClickListener) {
        btnNext.setOnClickListener(onClickListener)
    }

    fun setNextText(text: String) {
        btnNext.text = text
    }

    fun setNextEnabled(enable: Boolean) {
        btnNext.isEnabled = enable
    }

    /** Leaves the registration/profile screen, as the system back button would. */
    fun goBack() {
        requireActivity().onBackPressed()
    }
}
