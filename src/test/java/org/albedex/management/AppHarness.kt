/*
 * Test harness that drives the app against a fake server. Backend runs a MockWebServer that
 * answers by path from a mutable routes map and records every request. AppDriver stores that
 * server's URL and an optional token in SessionStore, launches MainActivity, then finds and acts
 * on Compose semantics nodes by their text while advancing Robolectric's main looper.
 */
package org.albedex.management

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.albedex.management.data.SessionStore
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The backend for tests: a MockWebServer answering each path from [routes] (404 for others), and
 * every request it got, in order.
 */
class Backend : AutoCloseable {
    /**
     * Synchronized because the server dispatches requests on its own threads while tests write
     * routes.
     */
    val routes = Collections.synchronizedMap(mutableMapOf<String, MockResponse>())
    /**
     * CopyOnWriteArrayList lets tests read the list while the server thread appends to it.
     */
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // Only the encoded path is matched, so a request to /api/calendar/month with any
                // query string uses the /api/calendar/month route.
                return routes[request.url.encodedPath] ?: MockResponse(code = 404)
            }
        }
        start()
    }
    val baseUrl get() = server.url("/").toString()

    fun reply(path: String, json: String, code: Int = 200, delayMs: Long = 0) {
        // headersDelay holds the response back so tests can see loading states. Calling reply
        // again for a path replaces the earlier route.
        routes[path] = MockResponse.Builder().code(code).body(json).headersDelay(delayMs, TimeUnit.MILLISECONDS).build()
    }

    /**
     * Compares exact encoded paths and ignores query strings.
     */
    fun requestsTo(path: String) = requests.filter { it.url.encodedPath == path }

    /** Waits up to two seconds until [path] has had [count] requests. */
    fun awaitRequests(path: String, count: Int) = repeat(100) { if (requestsTo(path).size < count) Thread.sleep(20) }

    override fun close() = server.close()
}

/** MainActivity as Robolectric starts it, read and driven through its Compose semantics tree. */
class AppDriver(backend: Backend, token: String? = null) {
    init {
        // The session is written before the activity exists, so the app starts signed in exactly
        // when token is non-blank.
        SessionStore(RuntimeEnvironment.getApplication()).apply {
            baseUrl = backend.baseUrl
            this.token = token
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so RootScreen is already
     * composed once the driver is built.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Advances the paused main looper's clock by 50 ms and runs tasks that come due, such as
     * recompositions and resumed coroutines.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Depth-first search of the view tree for the first view that is a Compose root, which
     * setContent placed under the decor view.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        // The !! throws if no Compose root is attached yet.
        walk(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
        return all
    }

    /**
     * Nodes without a Text property contribute nothing, because orEmpty turns the missing list
     * into an empty one.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Every text shown, after the app has settled. */
    fun texts(): List<String> { settle(); return nodes().flatMap { it.texts() } }

    /** Lets the main looper and the network run for a while. */
    fun settle() = repeat(10) { idle(); Thread.sleep(5) }

    /** Waits up to five seconds for a node whose texts include one containing [text]. */
    fun waitFor(text: String, where: (SemanticsNode) -> Boolean = { true }): SemanticsNode {
        // Each of the 200 tries idles the looper and then sleeps 20 ms, which gives about five
        // seconds in total. The sleep lets OkHttp's threads deliver responses.
        repeat(200) {
            idle()
            // Matching is by substring, so "Sign" matches both the "Sign in" heading and the
            // button. The where filter narrows this, as click does by requiring OnClick.
            nodes().firstOrNull { node -> where(node) && node.texts().any { text in it } }?.let { return it }
            Thread.sleep(20)
        }
        // Assert.fail is declared void, so the throw that follows is what lets this path end
        // without returning a node.
        fail("Not shown: $text; shown: ${nodes().flatMap { it.texts() }}")
        throw AssertionError()
    }

    fun click(text: String) {
        // Takes the first clickable node in tree order whose text contains the string. If two
        // buttons share a label, the earlier one is clicked.
        waitFor(text) { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun type(label: String, value: String) {
        // SetText replaces the field's whole value rather than appending. The idle that follows
        // lets the recomposition run.
        waitFor(label) { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }
}
