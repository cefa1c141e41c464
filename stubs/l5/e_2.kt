// Stand-in for Firebase Remote Config's publishing task under its minified name: hands a rollouts state to one subscriber (the only kind, 2, that MultiCallback builds).
package l5

class e_2(kind: Int, private val subscriber: (Any) -> Unit, private val state: Any) : Runnable {
    override fun run() = subscriber(state)
}
