/*
 * Stand-in for the vendor's servers (which can't be had here): one small HTTP server on 127.0.0.1
 * that serves every endpoint of network/Api.kt at the path each RetrofitClient base URL gives it,
 * from state it keeps itself, seeded from seed.json beside this file. It keeps each machine's
 * state and commands nothing. The app reaches it through the system property ecotron.server.
 *
 *   EcotronServer.start(port)   serves on 127.0.0.1:port (0 picks a free port); reset() reseeds.
 */
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.Path
import kotlin.io.path.readText

class EcotronServer private constructor(port: Int) {

    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private lateinit var seed: JsonObject

    // What the app has sent, and what the server made of it
    private val otps = HashMap<String, String>()
    private val acceptedTerms = HashMap<String, String>()
    private val profiles = HashMap<String, JsonObject>()
    private val deviceInfo = HashMap<String, JsonObject>()
    private val schedules = ArrayList<JsonObject>()
    private val uploads = ArrayList<String>()
    private val commands = ArrayList<JsonObject>()
    private var nextScheduleId = 1

    init {
        reset()
        http.createContext("/") { handle(it) }
        http.start()
    }

    val port: Int get() = http.address.port

    fun stop() = http.stop(0)

    /** Back to the seed data: machines, users and terms as the file has them, nothing posted. */
    @Synchronized
    fun reset() {
        seed = JsonParser.parseString(Path(SEED).readText()).asJsonObject
        listOf(otps, acceptedTerms, profiles, deviceInfo).forEach { it.clear() }
        seed.getAsJsonObject("profiles").entrySet().forEach { profiles[it.key] = it.value.asJsonObject }
        listOf(schedules, uploads, commands).forEach { it.clear() }
        nextScheduleId = 1
    }

    @Synchronized fun otp(mobile: String) = otps[mobile]
    @Synchronized fun acceptedTerms(mobile: String) = acceptedTerms[mobile]
    @Synchronized fun profile(machine: String) = profiles[machine]
    @Synchronized fun deviceInfo(machine: String) = deviceInfo[machine]
    @Synchronized fun schedules() = ArrayList(schedules)
    @Synchronized fun uploads() = ArrayList(uploads)
    @Synchronized fun commands() = ArrayList(commands)

    @Synchronized
    fun machine(name: String): JsonObject? =
        seed.getAsJsonArray("machines").map { it.asJsonObject }.firstOrNull { it["name"].asString == name }

    // --- requests

    private fun handle(ex: HttpExchange) {
        try {
            val body = ex.requestBody.readAllBytes()
            val reply = synchronized(this) {
                route(ex.requestMethod, ex.requestURI.path, form(ex.requestURI.rawQuery), body, ex.requestHeaders.getFirst("Content-Type") ?: "")
            }
            when (reply) {
                null -> send(ex, 404, """{"message":"Not found"}""".toByteArray(), "application/json")
                is ByteArray -> send(ex, 200, reply, "application/zip")
                else -> send(ex, 200, GSON.toJson(reply).toByteArray(), "application/json")
            }
        } catch (e: Exception) {
            send(ex, 500, GSON.toJson(mapOf("message" to e.toString())).toByteArray(), "application/json")
        }
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: ByteArray, type: String): Any? {
        val text = String(body)
        when ("$method $path") {
            "POST /android/ecotronswitch/login.php" -> return login(form(text)["mobilenumber"])
            "GET /android/ecotronswitch/tnc.php" -> return terms()
            "POST /android/ecotronswitch/tnc.php" -> {
                val f = form(text)
                acceptedTerms[f["mobilenumber"]!!] = f["tnc_version"]!!
                return terms()
            }
            "GET /monitoring/admin/getcountry.php" ->
                return JsonArray().apply { seed.getAsJsonArray("countries").forEach { add(obj("id" to it.asString)) } }
            "GET /monitoring/admin/state_district_block.json" -> return states()
            "GET /dashboard/ecotron/motor_drive/api/v1/" -> return seed["params"]
            "POST /dashboard/ecotron/motor_drive/api/v1/commands/save_command" -> {
                commands.add(JsonParser.parseString(text).asJsonObject)
                return ok("Saved")
            }
            "GET /dashboard/ecotron/motor_drive/api/v1/commands/save_command" -> return commands
            "POST /dashboard/v1/ecotron/drive-update" -> return driveUpdate(JsonParser.parseString(text).asJsonObject)
            "POST /profile.php" -> return if (type.startsWith("multipart")) deviceImages(multipart(body, type)) else deviceInfo(form(text))
            "POST /scheduler/v1/mqtt/ecotron" -> return schedule(JsonParser.parseString(text).asJsonObject)
            "DELETE /scheduler/v1/mqtt" ->
                return if (schedules.removeIf { it["id"].asInt == query["time_id"]?.toInt() }) ok("Removed") else null
            "POST /dashboard/v1/ecotron/upload-file" -> {
                uploads.addAll(multipart(body, type).keys)
                return ok("Uploaded")
            }
            "GET /dashboard/v1/ecotron/upload-file" -> return uploads
            "GET /api/v1/fota/getFiles" -> return firmware("base")
            "GET /api/v1/fota/getEcoreFiles" -> return firmware("ecore")
            "GET /api/v1/fota/getHexMotoFiles" -> return firmware("hexmoto")
            "GET /api/v1/fota/getEcoliteFiles" -> return firmware("ecolite")
        }
        val last = path.substringAfterLast('/')
        return when {
            method == "GET" && path.startsWith("/dashboard/v1/ecotron/list/") -> machines(last)
            method == "GET" && path.startsWith("/scheduler/v1/mqtt/") -> JsonArray().apply {
                schedules.filter { it["list_of_machine_id"].asString == last }.forEach { add(it) }
            }
            path.startsWith("/dashboard/v1/user/profile/") ->
                if (method == "POST") saveProfile(last, JsonParser.parseString(text).asJsonObject) else profiles[last]
            method == "POST" && path.startsWith("/mqtt/v1/EC/") -> command(last, form(text)["command"])
            else -> null
        }
    }

    private fun login(mobile: String?): JsonObject {
        val user = seed.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["mobile"].asString == mobile }
            // An unknown number gets no OTP; the app tells the user the number is invalid.
            ?: return obj("id" to "-1", "otp" to null, "status" to "Mobile number not registered", "role" to "-1")
        val otp = "%06d".format(RANDOM.nextInt(1_000_000))
        otps[mobile!!] = otp
        return obj("id" to user["id"].asString, "otp" to otp, "status" to "OTP sent", "role" to user["role"].asString)
    }

    private fun terms(): JsonObject {
        val t = seed.getAsJsonObject("terms")
        return JsonObject().apply {
            add("response", obj("terms" to t["text"].asString, "status" to "1", "version" to t["version"].asString,
                "message" to "Terms and conditions"))
        }
    }

    private fun states() = JsonArray().apply {
        for (s in seed.getAsJsonArray("states").map { it.asJsonObject }) {
            val districts = JsonArray()
            for ((name, blocks) in s.getAsJsonObject("districts").entrySet()) {
                districts.add(JsonObject().apply {
                    addProperty("name", name)
                    addProperty("length", blocks.asJsonArray.size())
                    add("blockList", blocks)
                })
            }
            add(JsonObject().apply {
                add("name", s["name"])
                addProperty("length", districts.size())
                add("districtList", districts)
            })
        }
    }

    /** The machines of the user with this mobile number, as the device list shows them. */
    private fun machines(mobile: String) = JsonArray().apply {
        for (m in seed.getAsJsonArray("machines").map { it.asJsonObject }.filter { it["owner"].asString == mobile }) {
            val s = m.getAsJsonObject("state")
            val name = m["name"].asString
            add(JsonObject().apply {
                for (k in listOf("machineid", "name", "address", "active", "ble", "drivecode", "status", "driveUpdatesArray")) add(k, m[k])
                addProperty("on_off_status", if (s["on"].asBoolean) "1" else "0")
                addProperty("frequency", (s["frequency"].asInt / 10).toString())
                add("updatedat", s["updatedat"])
                addProperty("profileFilled", profiles.containsKey(name) || m["profileFilled"].asBoolean)
                addProperty("deviceInfoFilled", deviceInfo.containsKey(name) || m["deviceInfoFilled"].asBoolean)
            })
        }
    }

    /** A command sent over the internet: ON and OFF switch the machine, #IDL& reads its status; an offline one answers nothing. */
    private fun command(name: String, command: String?): JsonObject? {
        val s = machine(name)?.getAsJsonObject("state") ?: return null
        if (s["online"]?.asBoolean == false) return JsonObject().apply { add("messages", JsonArray()) }
        val message = when (command) {
            "ON", "OFF" -> {
                val on = command == "ON"
                s.addProperty("on", on)
                s.addProperty("frequency", if (on) s["runFrequency"].asInt else 0)
                s.addProperty("updatedat", utcNow())
                "PROCESSED"
            }
            "#IDL&" -> statusRecord(s)
            else -> "INVALID COMMAND"
        }
        return JsonObject().apply { add("messages", JsonArray().apply { add(obj("message" to message, "timestamp" to utcNow())) }) }
    }

    /**
     * The controller's status record, hex digits at fixed places (FotaUtil.processIDLMqtt): power in
     * tenths at 8, frequency in tenths at 10, the status byte at 34 (bit 3: motor on), energy in
     * hundredths at 50, the firmware version at 123, the design code at 126.
     */
    private fun statusRecord(s: JsonObject): String {
        val r = CharArray(160) { '0' }
        fun put(at: Int, v: String) = v.toCharArray().copyInto(r, at)
        val on = s["on"].asBoolean
        put(8, "%02X".format(if (on) s["power"].asInt else 0))
        put(10, "%04X".format(s["frequency"].asInt))
        put(34, if (on) "08" else "00")
        put(50, "%04X".format(s["energy"].asInt))
        put(123, s["version"].asString)
        put(126, s["design"].asString)
        return String(r)
    }

    /** The results of the queued commands a controller ran: each marked by its expected response. */
    private fun driveUpdate(dpd: JsonObject): JsonObject? {
        val m = machine(dpd["mId"].asString) ?: return null
        for (res in dpd.getAsJsonArray("responses").map { it.asJsonObject }) {
            val update = m.getAsJsonArray("driveUpdatesArray").map { it.asJsonObject }.firstOrNull { it["id"].asInt == res["id"].asInt }
            update?.addProperty("executeStatus",
                if (res["actual_response"].asString.contains(update["expected_response"].asString)) "SUCCESS" else "FAILURE")
        }
        return ok("Updated")
    }

    private fun deviceInfo(f: Map<String, String>): JsonObject {
        val info = deviceInfo.getOrPut(f["machine"]!!) { JsonObject() }
        info.addProperty("motor_serial", f["motor_serial"])
        info.addProperty("pump_serial", f["pump_serial"])
        info.addProperty("controller_serial", f["controller_serial"])
        return obj("messgae" to "Device info saved", "status" to "1")
    }

    private fun deviceImages(parts: Map<String, ByteArray>): JsonObject {
        val machine = GSON.fromJson(String(parts["machine"]!!), String::class.java)
        val info = deviceInfo.getOrPut(machine) { JsonObject() }
        info.add("images", JsonArray().apply { parts.keys.filter { it.startsWith("image/") }.forEach { add(it.removePrefix("image/")) } })
        return obj("messgae" to "Images saved", "status" to "1")
    }

    /** Stored under the keys the profile screen reads back. */
    private fun saveProfile(name: String, p: JsonObject): JsonObject {
        val keys = mapOf("custname" to "custname", "mobile" to "mobile", "address" to "village", "block" to "block",
            "district" to "district", "state" to "state", "country" to "country", "pincode" to "pincode",
            "pump_depth" to "pump_depth", "head" to "head", "source_type" to "source_type",
            "land_holding" to "landholding", "crops" to "majorcrops")
        profiles[name] = JsonObject().apply { for ((k, from) in keys) p[from]?.takeIf { !it.isJsonNull }?.let { add(k, it) } }
        return ok("Profile saved")
    }

    /** One row per command: the ON and the OFF row of a schedule share its uuid. */
    private fun schedule(payload: JsonObject): JsonObject {
        val created = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.ENGLISH).format(Date())
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(payload["scheduledTimestamp"].asString)!!
        for (machine in payload.getAsJsonArray("listOfMachineIds")) {
            schedules.add(JsonObject().apply {
                addProperty("id", nextScheduleId++)
                add("mqtt_command", payload["mqttCommand"])
                add("list_of_machine_id", machine)
                addProperty("scheduled_timestamp", SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.ENGLISH).format(at))
                addProperty("job_status", "PENDING")
                add("created_by", payload["createdBy"])
                addProperty("created_at", created)
                addProperty("updated_at", created)
                addProperty("machine_type", "EC")
                addProperty("remarks", if (payload["week"].asBoolean) "WEEKLY" else "ONCE")
                add("completion_timestamp", JsonNull.INSTANCE)
                addProperty("deleted", 0)
                add("source", payload["source"])
                add("uuid", payload["uuid"])
            })
        }
        return ok("Scheduled")
    }

    /** A zip of the firmware files the seed lists under this name, their bytes made from the name. */
    private fun firmware(listing: String): ByteArray {
        val zipped = ByteArrayOutputStream()
        ZipOutputStream(zipped).use { zip ->
            for (f in seed.getAsJsonObject("firmware").getAsJsonArray(listing).map { it.asJsonObject }) {
                zip.putNextEntry(ZipEntry(f["name"].asString))
                zip.write(firmwareBytes(f["name"].asString, f["size"].asInt))
                zip.closeEntry()
            }
        }
        return zipped.toByteArray()
    }

    companion object {
        const val SEED = "stubs/server/seed.json"
        private val GSON = GsonBuilder().serializeNulls().create()
        private val RANDOM = SecureRandom()

        fun start(port: Int) = EcotronServer(port)

        fun firmwareBytes(name: String, size: Int) = ByteArray(size).also { Random(name.hashCode().toLong()).nextBytes(it) }

        private fun utcNow(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

        private fun ok(message: String) = obj("message" to message, "status" to "1")

        private fun obj(vararg kv: Pair<String, String?>) = JsonObject().apply { kv.forEach { addProperty(it.first, it.second) } }

        private fun form(s: String?): Map<String, String> =
            if (s.isNullOrEmpty()) emptyMap() else s.split("&").associate {
                val p = it.split("=", limit = 2)
                URLDecoder.decode(p[0], "UTF-8") to URLDecoder.decode(p.getOrElse(1) { "" }, "UTF-8")
            }

        /** Parts by name; a file part is kept by its file name ("image/" first for an image). */
        private fun multipart(body: ByteArray, type: String): Map<String, ByteArray> {
            val boundary = "--" + type.substringAfter("boundary=")
            val parts = LinkedHashMap<String, ByteArray>()
            for (part in String(body, Charsets.ISO_8859_1).split(boundary)) {
                val split = part.indexOf("\r\n\r\n")
                if (split < 0) continue
                val headers = part.substring(0, split)
                val name = Regex("; name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
                val file = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                val key = if (file == null) name else if (name == "image") "image/$file" else file
                parts[key] = part.substring(split + 4, part.length - 2).toByteArray(Charsets.ISO_8859_1)
            }
            return parts
        }

        private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
            ex.responseHeaders["Content-Type"] = type
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
    }
}
