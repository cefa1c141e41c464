package af

/** The component's fields name javax.inject's Provider by this minified name. */
typealias Provider<T> = javax.inject.Provider<T>
