package reflect

/**
 * A Kotlin declaration container (class or package) that reflection can look into.
 */
interface DeclarationContainer
