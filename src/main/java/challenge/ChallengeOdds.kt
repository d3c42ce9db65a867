package challenge

/** The answers of a challenge (a question event), each one a quotation. */
class ChallengeOdds {
    val quotations: MutableList<ChallengeQuotation> = mutableListOf()
}
