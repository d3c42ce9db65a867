/*
 * Binds rows of per-player quotations into a RecyclerView, each with a name, a team text and up to
 * three quotation buttons held by PlayerQuotationHolder. A full bind picks quotations by header
 * position or by outcome type, then the holder checks the buttons whose quotations appear in
 * selectedQuotations. Partial binds carry a Bundle payload and only toggle loading state or
 * uncheck one removed quotation. removeQuotation finds the row holding a quotation and posts that
 * payload, and the diff callback matches rows by player info.
 */
package app.quotation.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import betting.market.PlayerQuotations

/**
 * Adapter for player prop rows, showing up to three quotation buttons each. The choices list is
 * shared with every holder it creates; binding works on a copy of it.
 */
class PlayerQuotationAdapter(val context: Context, val useNewLayout: Boolean,
                             private val mListener: PlayerOddsGroup, val iconMode: Boolean,
                             val choices: MutableList<OutcomeType>, val headers: List<QuotationHeader>,
                             private val limitVisible: Boolean, private val showHeaders: Boolean,
                             private val showIcons: Boolean
) : ListAdapter<PlayerQuotations, PlayerQuotationHolder>(QuotationDiffCallback()) {
    /**
     * These view type codes come from getItemViewType. When useNewLayout is set, each type
     * inflates its own layout; otherwise both types use the same older layout.
     */
    private val headerViewType = 200
    private val itemViewType = 300

    /**
     * The cap applies only when limitVisible is true. Rows past it stay in currentList but are not
     * shown.
     */
    @JvmField var maxVisibleCount = 5

    /**
     * PlayerQuotationHolder.updateButtons reads this on every full bind, so it must be assigned
     * before the binds that should show the selection.
     */
    var selectedQuotations: List<Quotation> = ArrayList()

    /**
     * The type depends only on whether headers is empty, so every row in one adapter gets the same
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (headers.isEmpty()) headerViewType else itemViewType
    }

    /**
     * Example: with limitVisible true, maxVisibleCount 5 and eight players, this returns 5; with
     * three players it returns 3.
     */
    override fun getItemCount(): Int {
        val size = currentList.size
        return if (limitVisible) {
            if (size > maxVisibleCount) maxVisibleCount else size
        } else {
            size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerQuotationHolder {
        val view = if (viewType == headerViewType) {
            if (useNewLayout) {
                LayoutInflater.from(context).inflate(R.layout.new_adapter_player_columns_odds, parent, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.adapter_player_columns_odds, parent, false)
            }
        } else {
            if (useNewLayout) {
                LayoutInflater.from(context).inflate(R.layout.new_adapter_player_columns_odds_horizontal, parent, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.adapter_player_columns_odds, parent, false)
            }
        }
        return PlayerQuotationHolder(view, mListener, this, iconMode, choices, headers, showHeaders, showIcons)
    }

    override fun onBindViewHolder(holder: PlayerQuotationHolder, position: Int) {
        // A recycled holder may still carry an earlier visibility, so the row is forced visible on
        // each full bind.
        holder.itemView.visibility = View.VISIBLE

        val playerQuotationData = getItem(position)
        // The holder is set as the group's listener on every bind, and it forwards check changes
        // to the listener given to this adapter.
        holder.oddsGroup.setOnCheckedChangeListener(holder)
        val playerInfo = playerQuotationData.playerInfo

        // Player name
        val playerName = playerInfo.name
        holder.playerNameView.text = playerName

        val choices = holder.choices.toMutableList()
        val firstChoice = OutcomeType.FIRST

        // Fall back to the next outcome when there is no quotation for the first one
        if (choices.contains(firstChoice) && playerQuotationData.getQuotation(firstChoice) == null) {
            // This writes into a copy of the holder's choices list, so the swap to NEXT applies
            // to this row only, at the index where FIRST sits.
            choices[choices.indexOf(firstChoice)] = OutcomeType.NEXT
        }

        val numChoices = choices.size
        val rightButton = holder.rightButton
        val centerButton = holder.centerButton
        val leftButton = holder.leftButton

        val iconMode = holder.iconMode
        val headers = holder.headers

        // With one choice, the quotations under that outcome are matched to buttons by header
        // position: headers[0] goes to left, headers[1] to center and headers[2] to right. headers
        // must have at least as many entries as the list, or indexing throws. A list of any other
        // size leaves the buttons as they were.
        if (numChoices == 1) {
            val choiceTypeQuotationMap = playerQuotationData.choiceQuotations

            val hasTwo = choiceTypeQuotationMap[choices[0]]?.size == 2

            if (hasTwo) {
                choiceTypeQuotationMap[choices[0]]?.let {
                    val quotationA = it.find { found -> found.header == headers[0] }
                    val quotationB = it.find { found -> found.header == headers[1] }

                    leftButton.setQuotation(quotationA, !iconMode)
                    leftButton.setQuotationName(quotationA?.name)

                    centerButton.setQuotation(quotationB, !iconMode)
                    centerButton.setQuotationName(quotationB?.name)

                    holder.updateButtons(quotationA, quotationB, null)

                    // The two-quotation layout hides the right button. The three-quotation
                    // branches set it back to VISIBLE.
                    rightButton.visibility = View.GONE
                }

            } else {
                val hasThree = choiceTypeQuotationMap[choices[0]]?.size == 3

                if (hasThree) {
                    choiceTypeQuotationMap[choices[0]]?.let {
                        val quotationA = it.find { found -> found.header == headers[0] }
                        val quotationB = it.find { found -> found.header == headers[1] }
                        val quotationC = it.find { found -> found.header == headers[2] }

                        leftButton.setQuotation(quotationA, !iconMode)
                        leftButton.setQuotationName(quotationA?.name)

                        centerButton.setQuotation(quotationB, !iconMode)
                        centerButton.setQuotationName(quotationB?.name)

                        rightButton.setQuotation(quotationC, !iconMode)
                        rightButton.setQuotationName(quotationC?.name)
                        rightButton.visibility = View.VISIBLE

                        holder.updateButtons(quotationA, quotationB, quotationC)
                    }
                }
            }

        } else if (choices.size == 2) {
            val quotationA = playerQuotationData.getQuotation(choices[0])
            val quotationB = playerQuotationData.getQuotation(choices[1])

            leftButton.setQuotation(quotationA, !iconMode)
            centerButton.setQuotation(quotationB, !iconMode)

            holder.updateButtons(quotationA, quotationB, null)

            rightButton.visibility = View.GONE

        } else if (choices.size == 3) {
            val quotationA = playerQuotationData.getQuotation(choices[0])
            val quotationB = playerQuotationData.getQuotation(choices[1])
            val quotationC = playerQuotationData.getQuotation(choices[2])

            leftButton.setQuotation(quotationA, !iconMode)
            centerButton.setQuotation(quotationB, !iconMode)
            rightButton.setQuotation(quotationC, !iconMode)
            rightButton.visibility = View.VISIBLE

            holder.updateButtons(quotationA, quotationB, quotationC)
        }

        // Player team
        val team = playerInfo.team
        val teamView = holder.teamView
        // HOME shows the row's label and AWAY its tag; any other team value hides the team view.
        when (team) {
            QuotationTeam.HOME -> teamView.text = playerQuotationData.label
            QuotationTeam.AWAY -> teamView.text = playerQuotationData.tag
            else -> teamView.visibility = View.GONE
        }
    }

    /**
     * Only the first payload is read, and it must be a Bundle or the cast throws. IS_LOADING wins
     * over REMOVED_QUOTATION when both keys are present, and an empty payload list falls back to
     * the full bind.
     */
    override fun onBindViewHolder(holder: PlayerQuotationHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val bundle = payloads[0] as Bundle

            val rightButton = holder.rightButton
            val centerButton = holder.centerButton
            val leftButton = holder.leftButton

            if (bundle.containsKey("IS_LOADING")) {
                val isLoading = bundle.getBoolean("IS_LOADING")

                leftButton.setIsLoading(isLoading)
                centerButton.setIsLoading(isLoading)
                rightButton.setIsLoading(isLoading)

            } else if (bundle.containsKey("REMOVED_QUOTATION")) {
                val quotation = bundle.getSerializable("REMOVED_QUOTATION") as Quotation

                // Buttons are compared by equality in left, center, right order. Only the first
                // match is unchecked and gets its icon re-enabled, which matches the unselected
                // state that updateButtons sets.
                if (leftButton.getQuotation() == quotation) {
                    leftButton.setChecked(false)
                    leftButton.mIconModeIcon.isEnabled = true

                } else if (centerButton.getQuotation() == quotation) {
                    centerButton.setChecked(false)
                    centerButton.mIconModeIcon.isEnabled = true

                } else if (rightButton.getQuotation() == quotation) {
                    rightButton.setChecked(false)
                    rightButton.mIconModeIcon.isEnabled = true
                }
            }

        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Rows count as the same item when their player info is equal, so a new quotation set for a
     * known player is diffed as a content change of that row.
     */
    class QuotationDiffCallback : DiffUtil.ItemCallback<PlayerQuotations>() {
        override fun areItemsTheSame(oldItem: PlayerQuotations, newItem: PlayerQuotations): Boolean {
            return oldItem.playerInfo == newItem.playerInfo
        }

        override fun areContentsTheSame(oldItem: PlayerQuotations, newItem: PlayerQuotations): Boolean {
            // Contents count as unchanged when every new quotation is also found among the old
            // ones with the same customBet, and both hold the same number of quotations.
            if (oldItem.quotationsByChoice.values.size != newItem.quotationsByChoice.values.size) {
                return false
            }
            for (q in newItem.quotationsByChoice.values) {
                val q2 = oldItem.quotationsByChoice.values
                val index: Int = q2.indexOf(q)

                if (index == -1) {
                    return false
                }

                val q1 = q2.elementAt(index) as Quotation
                if (q != q1 || q.customBet != q1.customBet) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Scans rows in list order and stops at the first row that holds the quotation. For a
     * player-prop outcome type it searches that row's choiceQuotations under the quotation's own
     * type; otherwise it searches all values of quotationsByChoice. A match posts a
     * REMOVED_QUOTATION payload to that row, and no match posts nothing.
     */
    fun removeQuotation(quotation: Quotation) {
        val items = currentList

        items.forEachIndexed { position, item ->
            val choiceType = quotation.outcomeType
            if (choiceType != null && choiceType.isPlayerProp) {
                choiceType.let {
                    val items = item.choiceQuotations[it]
                    if (items?.contains(quotation) == true) {
                        val extras = Bundle()
                        extras.putSerializable("REMOVED_QUOTATION", quotation)

                        notifyItemChanged(position, extras)
                        return
                    }
                }
            } else {
                if (item.quotationsByChoice.values.contains(quotation)) {
                    val extras = Bundle()
                    extras.putSerializable("REMOVED_QUOTATION", quotation)

                    notifyItemChanged(position, extras)
                    return
                }
            }
        }
    }

    /**
     * Every row in currentList is rebound without a payload, so each one goes through the full
     * bind and rereads selectedQuotations.
     */
    fun updateSelections(selectedQuotations: List<Quotation>) {
        notifyItemRangeChanged(0, currentList.size)
    }
}
