package yh

/**
 * 타입 캐스팅 실패와 관련한 오류.
 */
class j_2(
    message: String?
) : ClassCastException(message)
