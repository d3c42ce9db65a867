package odds.model

/**
 * 여덟 개의 [MideLiaTimeOdds] 를 묶어 두는 배당 클래스.
 */
class MideLiaOdds {

    /**
     * Each of the eight slots starts empty and can be reassigned.
     */
    var oddsA = MideLiaTimeOdds()
    var oddsB = MideLiaTimeOdds()
    var oddsC = MideLiaTimeOdds()
    var oddsD = MideLiaTimeOdds()
    var oddsE = MideLiaTimeOdds()
    var oddsF = MideLiaTimeOdds()
    var oddsG = MideLiaTimeOdds()
    var oddsH = MideLiaTimeOdds()

}
