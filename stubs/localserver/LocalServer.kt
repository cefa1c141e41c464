// Stand-in for the app's own three servers (the CR API, Voltran and the paywall API): one local HTTP
// server that does their work on in-memory state. Started by the tests and by the README's start command.
package localserver

import com.amazonaws.services.s3.AmazonS3Client
import com.ellatec.common.api.DataResponse
import com.ellatec.cr.api.entities.Call
import com.ellatec.cr.api.entities.CallHistoryResponse
import com.ellatec.cr.api.entities.CountryNumber
import com.ellatec.cr.api.entities.DynamicConfig
import com.ellatec.cr.api.entities.EasyModeConfiguration
import com.ellatec.cr.api.entities.InitializeResponse
import com.ellatec.cr.api.entities.QuickRegisterRequest
import com.ellatec.cr.api.entities.QuickRegisterResponse
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import com.ellatec.cr.api.entities.VoxCallHistory
import com.ellatec.recorder.entity.Results
import com.ellatec.recorder.entity.Segment
import com.ellatec.recorder.entity.SpeakerLabels
import com.ellatec.recorder.entity.TranscribeProdRequest
import com.ellatec.recorder.entity.TranscribeProdResponse
import com.ellatec.recorder.entity.Transcript
import com.ellatec.recorder.entity.Transcription
import com.ellatec.voltran.api.entities.ReceiptRequest
import com.ellatec.voltran.api.entities.ReceiptResponse
import com.ellatec.voltran.api.entities.RegisterRequest
import com.ellatec.voltran.api.entities.RegisterResponse
import com.ellatec.voltran.api.entities.ResultResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.sound.sampled.AudioSystem
import kotlin.concurrent.thread
import kotlin.math.ceil
import kotlin.math.min

/**
 * Binds one loopback HTTP server when constructed, so url already gives the bound port (a free one
 * when port is 0) before start, which sends every request through respond on a cached thread pool.
 * respond reads the whole body first. It handles Voltran registration and receipts, recording
 * downloads and transcription jobs itself, and passes every other /cr/ path to cr. cr needs a
 * bearer token that Voltran registration issued, and every path other than a register/ POST also
 * needs a sessionId header that such a call stored. All state lives in the public concurrent maps
 * and lists for as long as this object does. Each reply is JSON built by send, wrapped by data or
 * error, except a recording's raw WAV; a transcription answers IN_PROGRESS at once while a daemon
 * thread writes the transcript and then marks the job COMPLETED or FAILED.
 */
class LocalServer(port: Int = 0) {
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Access tokens that Voltran issued, with the device that registered. */
    val devices = ConcurrentHashMap<String, RegisterRequest>()
    /** CR sessions: session id to the signed-in phone number (country code and number). */
    val sessions = ConcurrentHashMap<String, String>()
    /** Each phone number's call history, and the recordings it links to by file name. */
    val calls = ConcurrentHashMap<String, CopyOnWriteArrayList<Call>>()
    val recordings = ConcurrentHashMap<String, ByteArray>()
    val receipts = CopyOnWriteArrayList<ReceiptRequest>()
    val easyModeNumbers = CopyOnWriteArrayList<String>()
    /** Transcription jobs by name; each one's transcript goes into the cr-transcribe bucket. */
    val jobs = ConcurrentHashMap<String, TranscribeProdResponse>()
    var recordingLine = "+15550100"
    var easyMode = true
    val countryNumbers = CopyOnWriteArrayList(listOf(
        CountryNumber("+1", "flags/us.png", "US", "United States", "5550100"),
        CountryNumber("+44", "flags/gb.png", "GB", "United Kingdom", "2071234567"),
    ))

    val url: String get() = "http://localhost:${server.address.port}/"

    fun start(): LocalServer {
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Puts a call with a downloadable WAV recording into a phone number's history. */
    fun addCall(phone: String, callId: String, date: String, duration: Int, wav: ByteArray) {
        recordings["$callId.wav"] = wav
        calls.getOrPut(phone) { CopyOnWriteArrayList() } += Call(date, phone, callId, null, null, duration, date,
            "${url}cr/recordings/$callId.wav", "ANSWERED", date)
    }

    private fun respond(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val post = exchange.requestMethod == "POST"
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            post && path == "/voltran/register" -> {
                val token = UUID.randomUUID().toString()
                devices[token] = json.decodeFromString(RegisterRequest.serializer(), body)
                send(exchange, 200, ResultResponse.serializer(RegisterResponse.serializer()),
                    ResultResponse(RegisterResponse(token, emptyList(), false, false), true, null))
            }
            post && path == "/voltran/receipt" -> {
                val request = json.decodeFromString(ReceiptRequest.serializer(), body)
                if (request.receipt.isNullOrBlank()) return error(exchange, 400, "Invalid receipt")
                receipts += request
                send(exchange, 200, ResultResponse.serializer(ReceiptResponse.serializer()), ResultResponse(
                    ReceiptResponse("true", null, "false", "false", null, request.receipt, false, true, request.receipt), true, null))
            }
            path.startsWith("/cr/recordings/") -> {
                val bytes = recordings[path.substringAfterLast('/')] ?: return error(exchange, 404, "No such recording")
                exchange.responseHeaders.add("Content-Type", "audio/wav")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            post && path == "/cr/prod/transcribe" -> {
                val request = json.decodeFromString(TranscribeProdRequest.serializer(), body)
                val job = TranscribeProdResponse(request.languageCode, request.recordUrl.substringAfterLast('.'), "job-${UUID.randomUUID()}", "IN_PROGRESS")
                jobs[job.jobName!!] = job
                thread(isDaemon = true) {
                    val done = runCatching { transcribe(job.jobName, request.recordUrl) }.isSuccess
                    jobs[job.jobName] = job.copy(jobStatus = if (done) "COMPLETED" else "FAILED")
                }
                send(exchange, 200, TranscribeProdResponse.serializer(), job)
            }
            path.startsWith("/transcribe/jobs/") -> jobs[path.substringAfterLast('/')]
                ?.let { send(exchange, 200, TranscribeProdResponse.serializer(), it) } ?: error(exchange, 404, "No such job")
            path.startsWith("/cr/") -> cr(exchange, path.removePrefix("/cr/"), post, body)
            else -> error(exchange, 404, "Not found: $path")
        }
    }

    private fun cr(exchange: HttpExchange, path: String, post: Boolean, body: String) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (token == null || !devices.containsKey(token)) return error(exchange, 401, "Unauthorized")
        if (post && path.startsWith("register/")) {
            val phone = if (path == "register/quick") {
                json.decodeFromString(QuickRegisterRequest.serializer(), body).let { "${it.countryCode}${it.number}" }
            } else {
                val request = json.decodeFromString(ValidateRegisterRequest.serializer(), body)
                if (request.idToken.isNullOrBlank()) return error(exchange, 400, "Invalid ID token")
                "${request.countryCode}${request.number}"
            }
            val session = UUID.randomUUID().toString()
            sessions[session] = phone
            return data(exchange, QuickRegisterResponse.serializer(), QuickRegisterResponse("1", session))
        }
        val phone = sessions[exchange.requestHeaders.getFirst("sessionId")] ?: return error(exchange, 401, "No session")
        when {
            path == "calls" -> data(exchange, CallHistoryResponse.serializer(),
                CallHistoryResponse(calls[phone].orEmpty(), VoxCallHistory(0, "UTC", 0, emptyList())))
            path == "country-numbers" -> data(exchange, ListSerializer(CountryNumber.serializer()), countryNumbers)
            path == "config" -> data(exchange, DynamicConfig.serializer(), DynamicConfig(
                EasyModeConfiguration(easyMode, recordingLine), false, null, null, "1", null))
            post && path == "easy-mode" -> {
                val number = exchange.requestURI.query.orEmpty().substringAfter("number=")
                if (!number.matches(Regex("\\+?[0-9]{6,15}"))) return error(exchange, 400, "Invalid phone number")
                easyModeNumbers += number
                data(exchange, InitializeResponse.serializer(), InitializeResponse(true, false))
            }
            else -> error(exchange, 404, "Not found: $path")
        }
    }

    /**
     * Runs a transcription job on the audio at [url] (an object of a bucket, https://<bucket>.<host>/<key>, or else
     * read from the URL): its length, in turns of one second taken by two speakers in turn, becomes the speaker
     * segments of the transcript (no words: nothing here recognises speech), written as cr-transcribe/<job>.json.
     */
    private fun transcribe(job: String, url: String) {
        val uri = URI(url)
        val uploaded = AmazonS3Client.bucket(uri.host.substringBefore('.')).resolve(uri.path.removePrefix("/"))
        val seconds = AudioSystem.getAudioInputStream((if (uploaded.isFile) uploaded.inputStream() else uri.toURL().openStream()).buffered())
            .use { it.frameLength / it.format.frameRate.toDouble() }
        val segments = (0 until ceil(seconds).toInt()).map {
            Segment(min(it + 1.0, seconds).toString(), emptyList(), "spk_${it % 2}", it.toDouble().toString())
        }
        val results = Results(emptyList(), SpeakerLabels(null, segments, min(2, segments.size)), listOf(Transcript("")), emptyList())
        AmazonS3Client.bucket("cr-transcribe").resolve("$job.json").apply { parentFile.mkdirs() }
            .writeText(json.encodeToString(Transcription.serializer(), Transcription(null, job, results, "COMPLETED")))
    }

    private fun <T> data(exchange: HttpExchange, serializer: KSerializer<T>, value: T) =
        send(exchange, 200, DataResponse.serializer(serializer), DataResponse(value, false, null))

    private fun error(exchange: HttpExchange, code: Int, message: String) =
        send(exchange, code, DataResponse.serializer(String.serializer()), DataResponse(null, true, message))

    private fun <T> send(exchange: HttpExchange, code: Int, serializer: KSerializer<T>, value: T) {
        val bytes = json.encodeToString(serializer, value).encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** Runs the server on the given port (8080 by default) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = LocalServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Local server on ${server.url}")
        }
    }
}
