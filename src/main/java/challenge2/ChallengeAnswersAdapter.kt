/*
 * Shows a list of answer strings as rows, each inflated from adapter_challenge_question_item, with
 * connector lines above and below the text. The top line is hidden on the first row and the bottom
 * line on the last, so the lines join only between rows.
 */
package challenge2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R

class ChallengeAnswersAdapter(private val context: Context, private val mAnswersList: List<String>) :
    RecyclerView.Adapter<ChallengeAnswersAdapter.AnswerViewHolder>() {

    override fun getItemCount(): Int = mAnswersList.size

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val answer = mAnswersList[position]
        holder.answerText.text = answer

        // With three answers, position 0 hides its top line, position 2 hides its bottom line, and
        // position 1 keeps both lines as inflated; a single answer hides both.
        if (position == 0) {
            holder.topLine.visibility = View.INVISIBLE
        }

        if (position == mAnswersList.size - 1) {
            holder.bottomLine.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_challenge_question_item, parent, false)
        return AnswerViewHolder(view)
    }

    class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        val answerText: TextView = view.findViewById(R.id.challenge_answer_text)
        val topLine: View = view.findViewById(R.id.top_line)
        val bottomLine: View = view.findViewById(R.id.bottom_line)
    }
}
