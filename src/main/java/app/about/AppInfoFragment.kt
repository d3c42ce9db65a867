package app.about

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.labels.BetTextFormatter
import app.labels.getBigIcon
import app.listeners2.ClickHandler2
import app.version.AppVersionChecker
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.EnvName
import albezo.com.albezo.data.company.LicenseCategory
import albezo.com.albezo.data.company.LicenseType
import albezo.com.albezo.view.about.LicenseActivity
import com.google.android.material.button.MaterialButton
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.pow
import kotlin.math.sqrt
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class AppInfoFragment : BaseFragment(), KodeinAware {
    override val kodein by closestKodein()

    /**
     * Resolved through the kodein from closestKodein and used only in onCreateView to build the
     * view model.
     */
    private val factory: CompanyViewModel.Factory by instance()
    /**
     * Set in onCreateView. onViewCreated depends on it because the fragment lifecycle calls
     * onCreateView first.
     */
    lateinit var viewModel: CompanyViewModel

    /**
     * These views are bound in onCreateView. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var copyright: AppCompatTextView
    private lateinit var versionTextView: AppCompatTextView
    private lateinit var modelTextView: AppCompatTextView
    private lateinit var manufacturerTextView: AppCompatTextView
    private lateinit var screenTextView: AppCompatTextView
    private lateinit var shareBtn: MaterialButton
    private lateinit var licensesContent: ConstraintLayout
    private lateinit var licenseText: AppCompatTextView
    private lateinit var terms: AppCompatTextView
    private lateinit var privacyPolicy: AppCompatTextView
    private lateinit var responsibleGame: AppCompatTextView
    private lateinit var combatMoneyLaundering: AppCompatTextView
    private lateinit var therapyGroup: Group
    private lateinit var lotteryLogo: AppCompatImageView
    private lateinit var licenseLogo: AppCompatImageView
    private lateinit var licenseLogo2: AppCompatImageView
    private lateinit var licenseCompanyLogo: AppCompatImageView
    private lateinit var lottoparFooter: LinearLayout

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this, factory).get(CompanyViewModel::class.java)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val root = inflater.inflate(R.layout.app_info_fragment, container, false)

        versionTextView = root.findViewById(R.id.version)
        manufacturerTextView = root.findViewById(R.id.manufacturer)
        modelTextView = root.findViewById(R.id.model)
        screenTextView = root.findViewById(R.id.screen)
        shareBtn = root.findViewById(R.id.share_btn)
        licensesContent = root.findViewById(R.id.licenses_content)
        licenseText = root.findViewById(R.id.license_text)
        terms = root.findViewById(R.id.terms)
        privacyPolicy = root.findViewById(R.id.privacy_policy)
        responsibleGame = root.findViewById(R.id.responsible_gaming)
        combatMoneyLaundering = root.findViewById(R.id.combat_money_laundering)
        therapyGroup = root.findViewById(R.id.group_therapy)
        lotteryLogo = root.findViewById(R.id.license_lotto_img)
        licenseLogo = root.findViewById(R.id.license_logo)
        licenseLogo2 = root.findViewById(R.id.license_logo_2)
        copyright = root.findViewById(R.id.copyright)
        licenseCompanyLogo = root.findViewById(R.id.license_company_logo)
        lottoparFooter = root.findViewById(R.id.lottopar_footer)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        copyright.text = getString(R.string.license_copyright, Calendar.getInstance().get(Calendar.YEAR), viewModel.getCompanyName(), AppVersionChecker().getAppVersionInfo(viewModel.getApplication<Application>()).name)
        versionTextView.text = getString(R.string.version_description, AppVersionChecker().getAppVersionInfo(viewModel.getApplication<Application>()).name)
        modelTextView.text = Build.MODEL
        manufacturerTextView.text = requireContext().getString(R.string.manufacturer, Build.MANUFACTURER)
        shareBtn.setOnClickListener(ClickHandler2(1, this))

        val metrics = resources.displayMetrics
        val width: Int
        val height: Int
        // API 30 and above read the window bounds from WindowManager. Older versions read the real
        // size of display 0. If that display is null, realSize stays 0 by 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
            width = windowMetrics.bounds.width()
            height = windowMetrics.bounds.height()
        } else {
            val display = ContextCompat.getSystemService(requireActivity(), DisplayManager::class.java)?.getDisplay(0)
            val realSize = Point()
            display?.getRealSize(realSize)
            width = realSize.x
            height = realSize.y
        }
        // Pixels divided by the physical dots per inch give inches per axis. For example,
        // 1080x2400 at 400 dpi is 2.7 by 6.0 inches, and sqrt(7.29 + 36) is about 6.58.
        val x = metrics.xdpi
        val y = metrics.ydpi
        // screen diagonal in inches
        val size = sqrt((height / y).toDouble().pow(2.0) + (width / x).toDouble().pow(2.0))
        val densityDpi = metrics.densityDpi
        // "#.00" keeps two decimals, so 6.578 shows as 6.58, followed by the pixel size and
        // density bucket.
        screenTextView.text = requireActivity().getString(R.string.screen, DecimalFormat("#.00").format(size), width, height, densityDpi)

        // license info
        if (viewModel.getLicense() == null) {
            // With no license, the whole section is hidden and nothing below runs.
            licensesContent.visibility = View.GONE
        } else if (viewModel.getLicense()?.show == true) {
            // For CR, the responsible gaming link shows the kyc text underlined. Its click still
            // opens the RESPONSIBLE_GAME category.
            if (viewModel.getLicense()?.type == LicenseType.CR) {
                val content = SpannableString(getString(R.string.kyc))
                content.setSpan(UnderlineSpan(), 0, content.length, 0)
                responsibleGame.text = content
            }
            // the therapy group is hidden for the lottery environments
            if ("NONE" != EnvName.BR_LOTTO.name && "NONE" != EnvName.ILOTTERY.name) {
                therapyGroup.visibility = View.VISIBLE
            } else {
                therapyGroup.visibility = View.GONE
            }
            // If the type is null, let is skipped and yields null, so the also block hides the
            // lottery logo. If the type is non-null, the if/else inside let has already set the
            // visibility.
            viewModel.getLicense()?.type?.let { type ->
                val iconRes = type.getBigIcon(requireActivity())
                // An icon id of -1 is treated as no icon, which hides the logo.
                val drawable: Drawable? = if (iconRes != -1) ContextCompat.getDrawable(requireActivity(), iconRes) else null
                if (drawable != null) {
                    lotteryLogo.setImageDrawable(drawable)
                    lotteryLogo.visibility = View.VISIBLE
                } else {
                    lotteryLogo.visibility = View.GONE
                }
            }.also { drawable ->
                if (drawable == null) {
                    lotteryLogo.visibility = View.GONE
                }
            }
            // Each license type picks its logos and the formatted license text. The text is built
            // from the company name and the license.
            when (viewModel.getLicense()?.type) {
                LicenseType.CR -> {
                    licenseText.text = BetTextFormatter.licenseText(requireActivity(), viewModel.getCompanyName(), viewModel.getLicense())
                    licenseLogo.setImageResource(R.drawable.img_costarica)
                    licenseLogo2.setImageResource(R.drawable.better_games)
                    licenseLogo.visibility = View.VISIBLE
                    licenseLogo2.visibility = View.VISIBLE
                    licenseText.visibility = View.VISIBLE
                }
                // Both CUR variants share one logo and hide the second.
                LicenseType.CUR,
                LicenseType.CUR_OLD -> {
                    licenseText.text = BetTextFormatter.licenseText(requireActivity(), viewModel.getCompanyName(), viewModel.getLicense())
                    licenseLogo.setImageResource(R.drawable.cur_logo)
                    licenseLogo.visibility = View.VISIBLE
                    licenseLogo2.visibility = View.GONE
                    licenseText.visibility = View.VISIBLE
                }
                else -> {
                    // Any other type hides both logos and the license text.
                    licenseLogo.visibility = View.GONE
                    licenseLogo2.visibility = View.GONE
                    licenseText.visibility = View.GONE
                }
            }

                // Only BR_PARANA swaps the company logo for the footer. For other types, these two
                // views keep their layout defaults.
                if (LicenseType.BR_PARANA == viewModel.getLicense()?.type) {
                    licenseCompanyLogo.visibility = View.GONE
                    lottoparFooter.visibility = View.VISIBLE
                }

            // The section is shown after its parts are set up. This also happens when show is
            // false, in which case none of the setup above runs.
            licensesContent.visibility = View.VISIBLE
            // One Intent and one Bundle are shared by all four listeners. Each click overwrites
            // LICENSE_CATEGORY in the bundle, then putExtras copies it into the intent, so the
            // started activity gets the category of the link just tapped.
            viewModel.getLicense()?.type?.let {
                val intent = Intent(requireContext(), LicenseActivity::class.java)
                val extras = Bundle()
                // The type is read from the license again here rather than taken from the let
                // parameter.
                extras.putSerializable("LICENSE_TYPE", viewModel.getLicense()?.type)
                extras.putString("COMPANY_NAME", viewModel.getCompanyName())

                terms.setOnClickListener { extras.putSerializable("LICENSE_CATEGORY", LicenseCategory.TERMS).also { _ ->
                    intent.putExtras(extras).also { startActivity(intent) }
                }
                }
                privacyPolicy.setOnClickListener { extras.putSerializable("LICENSE_CATEGORY", LicenseCategory.PRIVACY_POLICY).also { _ ->
                    intent.putExtras(extras).also { startActivity(intent) }
                }
                }
                responsibleGame.setOnClickListener { extras.putSerializable("LICENSE_CATEGORY", LicenseCategory.RESPONSIBLE_GAME).also { _ ->
                    intent.putExtras(extras).also { startActivity(intent) }
                }
                }
                combatMoneyLaundering.setOnClickListener { extras.putSerializable("LICENSE_CATEGORY", LicenseCategory.COMBAT_MONEY_LAUNDERING).also { _ ->
                    intent.putExtras(extras).also { startActivity(intent) }
                }
                }
            }
        }
    }
}
