package odds.model

/**
 * 여덟 개의 [MideLiaTimeOdds] 를 묶어 두는 배당 클래스.
 */
class MideLiaOdds {

    /**
     * Each of the eight periods starts empty and can be reassigned.
     */
    var fullMatch = MideLiaTimeOdds()
    var fullTime = MideLiaTimeOdds()
    var firstTime = MideLiaTimeOdds()
    var secondTime = MideLiaTimeOdds()
    var firstQuarter = MideLiaTimeOdds()
    var secondQuarter = MideLiaTimeOdds()
    var thirdQuarter = MideLiaTimeOdds()
    var fourthQuarter = MideLiaTimeOdds()

}
