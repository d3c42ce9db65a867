/*
 * Shows a welcome banner that greets the user by first name, with an optional advertisement image
 * and two buttons that both close the hosting activity. The view model, created by the injected
 * factory in onCreateView, supplies the user and company repositories. onViewCreated reads them
 * once to fill the views. Only the deposit button reports RESULT_OK to the caller before
 * finishing.
 */
package albezo.com.albezo.view.banners.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.util.CoilUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.loadSvgOrOthers as loadImageFromUrl
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.Advertisement
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance
import android.app.Activity
import app.viewmodel.UserCompanyViewModel

class WelcomeBannerFragment : BaseFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()
    private val factory: UserCompanyViewModel.UserCompanyViewModelFactory by instance()

    private lateinit var bannerImgView: AppCompatImageView
    private lateinit var titleTextView: AppCompatTextView
    private lateinit var depositBtn: MaterialButton
    private lateinit var exitBtn: MaterialButton

    private lateinit var viewModel: UserCompanyViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this, factory).get(UserCompanyViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_welcome_banner, container, false)
        bannerImgView = root.findViewById(R.id.banner_img)
        titleTextView = root.findViewById(R.id.welcome_title)
        depositBtn = root.findViewById(R.id.deposit_btn)
        exitBtn = root.findViewById(R.id.not_now_btn)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the name up to the first space. For example, "Ana Maria Silva" gives "Ana". A name
        // without spaces is used whole, and with no user the format argument is null.
        titleTextView.text = getString(
            R.string.welcome_title,
            viewModel.userRepository.getUser()?.name?.let { it.substringBefore(" ") }
        )

        // Cancels any image request still tied to the view before a new load starts.
        CoilUtils.dispose(bannerImgView)
        // Only the first advertisement of type WELCOME is used. If the company info, config, list,
        // match or URL is missing, the image is hidden instead.
        viewModel.companyRepository.getCompanyInfo()?.config?.advertisements?.find { it.type == Advertisement.Type.WELCOME }?.url?.let {
            bannerImgView.loadImageFromUrl(it)
            bannerImgView.visibility = View.VISIBLE
        } ?: run {
            bannerImgView.visibility = View.GONE
        }

        // The deposit button closes the banner with RESULT_OK; the main activity then opens the deposit screen.
        depositBtn.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
        exitBtn.setOnClickListener { requireActivity().finish() }
    }
}
