/*
 * Stand-in for the pump controller, a device: it appears on Robolectric's Bluetooth shadows as a
 * bonded or discoverable device named like the machines, over BLE (GATT service 0x181C, one write
 * + indicate characteristic whose first descriptor is the CCCD) or over classic Bluetooth (the SPP
 * socket), and answers the app's commands from a small state of its own: on/off, frequency,
 * energy, power, firmware version, parameter registers and log files.
 *
 *   PumpController.install(context, name, ble)   ble: 0 classic, 1 BLE, as the machine's ble value
 */
package device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadow.api.Shadow
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class PumpController private constructor(val context: Context, val name: String, val ble: Int, val device: BluetoothDevice) {

    // State, as the controller keeps it
    @Volatile var on = false
    var runFrequency = 482      // tenths of Hz while running
    var power = 42              // tenths of kW while running
    var energy = 1234           // hundredths of kWh
    var version = "650"
    var design = "0000000C"
    val registers = sortedMapOf(1 to 500, 2 to 100, 3 to 40, 4 to 3700)
    val logFiles = linkedMapOf(
        "121226.csv" to logText(12),
        "111226.ect" to logText(11)
    )

    /** Every command the app sent, as received. */
    val received = CopyOnWriteArrayList<String>()

    /** The firmware files received, by the names the app gave them. */
    val files = LinkedHashMap<String, ByteArray>()
    private var fileName = ""

    private fun logText(day: Int) = (0 until 60).joinToString("\r\n") { "$day-12-26 ${it / 4}:${it % 4 * 15},freq=${runFrequency / 10},energy=${energy + it}" }

    // --- the protocol: what the app writes, what the controller answers

    private var fotaSize = 0
    private var fotaBuffer = ByteArrayOutputStream()
    private var pages: List<ByteArray> = emptyList()
    private var page = 0

    /** Answers one message; over BLE a command's text answer goes as {"rsp": ...}. */
    @Synchronized
    fun answer(msg: String): List<ByteArray> {
        if (fotaSize > 0 && !msg.startsWith("#")) return fotaPacket(msg)
        received.add(msg)
        return when {
            msg == "#IDL&" -> listOf(statusRecord().toByteArray())
            msg == "ON" || msg == "OFF" -> {
                on = msg == "ON"
                reply("PROCESSED")
            }
            msg.startsWith("READ**") -> {
                val asked = msg.split(',').drop(1).map { it.trim().toInt() }
                val values = asked.joinToString(",") { "%04d:%d".format(it, registers[it] ?: 0) }
                reply("READ PROCESSING") + reply("ABCD##0000000000,$values")
            }
            msg.startsWith("UP#,") -> {
                val (address, value) = msg.removePrefix("UP#,").split(':')
                registers[address.toInt()] = value.toInt()
                reply("UP PROCESSING") + reply("UP PROCESSED")
            }
            msg.startsWith("#BFT:") -> {
                val (file, size) = msg.removePrefix("#BFT:").removeSuffix("&").split(',')
                fileName = file
                fotaSize = size.toInt()
                fotaBuffer = ByteArrayOutputStream()
                listOf("SENDFILE".toByteArray())
            }
            msg == "#FTP:FLU&" -> {
                pages = paged(logFiles.entries.joinToString("\r\n") { "${it.key}:${it.value.length}" }.toByteArray())
                sendPage(0)
            }
            msg.startsWith("#FTP:FUO@") -> {
                pages = paged((logFiles[msg.removePrefix("#FTP:FUO@").removeSuffix("&")] ?: "").toByteArray())
                sendPage(0)
            }
            msg == "#FTP:NEXTPAGE&" -> sendPage(page + 1)
            msg == "#FTP:SAMEPAGE&" -> sendPage(page)
            msg.startsWith("#MFU") || msg.startsWith("#TMSFOTA") || msg.startsWith("#HM_FOTA") -> reply("PROCESSED")
            msg.startsWith("#") -> reply("PROCESSED")
            else -> reply("INVALID COMMAND")
        }
    }

    private fun reply(text: String): List<ByteArray> =
        listOf((if (ble > 0) JSONObject().put("rsp", text).toString() else text).toByteArray())

    /** Hex digits at the places FotaUtil.processIDL reads them. */
    fun statusRecord(): String {
        val r = CharArray(160) { '0' }
        fun put(at: Int, v: String) = v.toCharArray().copyInto(r, at)
        put(8, "%02X".format(if (on) power else 0))
        put(10, "%04X".format(if (on) runFrequency else 0))
        put(34, if (on) "08" else "00")
        put(50, "%04X".format(energy))
        put(123, version)
        put(126, design)
        return String(r)
    }

    /** One FOTA packet: page, pages and length (little-endian), data, CRC-16 low then high. */
    private fun fotaPacket(hex: String): List<ByteArray> {
        val bytes = hex.trim().chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val body = bytes.copyOfRange(0, bytes.size - 2)
        val crc = (bytes[bytes.size - 2].toInt() and 0xFF) or ((bytes[bytes.size - 1].toInt() and 0xFF) shl 8)
        val pageNo = u16(bytes, 0)
        val total = u16(bytes, 2)
        if (crc16(body) != crc) return listOf("NEXT%04d".format(pageNo - 1).toByteArray())
        fotaBuffer.write(bytes, 6, u16(bytes, 4))
        if (pageNo < total) return listOf("NEXT%04d".format(pageNo).toByteArray())
        files[fileName] = fotaBuffer.toByteArray()
        fotaSize = 0
        return listOf("COMP".toByteArray())
    }

    private fun paged(data: ByteArray): List<ByteArray> {
        val size = if (ble > 0) 200 else 1018
        return (0 until maxOf(1, (data.size + size - 1) / size)).map { data.copyOfRange(it * size, minOf(data.size, (it + 1) * size)) }
    }

    /** A file-transfer page: page, pages and length (little-endian), then the data; 1024 bytes in all over classic. */
    private fun sendPage(i: Int): List<ByteArray> {
        page = i
        val data = pages.getOrElse(i) { ByteArray(0) }
        val out = ByteArray(if (ble > 0) 6 + data.size else 1024)
        listOf(i + 1, pages.size, data.size).forEachIndexed { k, v ->
            out[2 * k] = (v and 0xFF).toByte()
            out[2 * k + 1] = (v shr 8).toByte()
        }
        data.copyInto(out, 6)
        return listOf(out)
    }

    // --- BLE: the GATT service, and the app's writes seen through its own callback

    private val replies = Executors.newSingleThreadExecutor { Thread(it, "pump-$name").apply { isDaemon = true } }

    private fun attachGatt(gatt: BluetoothGatt) {
        val characteristic = BluetoothGattCharacteristic(CHARACTERISTIC,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_INDICATE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        characteristic.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(characteristic)
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(characteristic)
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val msg = String(c.value)
                app.onCharacteristicWrite(g, c, status)
                // Indications come a moment later, as from a real controller.
                replies.execute {
                    Thread.sleep(30)
                    for (r in answer(msg)) {
                        @Suppress("DEPRECATION")
                        c.value = r
                        @Suppress("DEPRECATION")
                        app.onCharacteristicChanged(g, c)
                    }
                }
            }
        })
    }

    // --- classic: the SPP socket's streams

    private fun serveSocket() {
        Thread({
            val socket = device.createRfcommSocketToServiceRecord(SPP)
            val shadow = Shadow.extract<ShadowBluetoothSocket>(socket)
            val fromApp = shadow.outputStreamSink
            val toApp = shadow.inputStreamFeeder
            val buf = ByteArray(4096)
            val msg = ByteArrayOutputStream()
            while (true) {
                try {
                    // A message is what arrives before the line goes quiet.
                    if (fromApp.available() > 0) {
                        msg.write(buf, 0, fromApp.read(buf))
                        Thread.sleep(20)
                        continue
                    }
                    if (msg.size() > 0) {
                        val text = msg.toString(Charsets.ISO_8859_1.name())
                        msg.reset()
                        for (r in answer(text)) {
                            toApp.write(r)
                            toApp.flush()
                            Thread.sleep(50)
                        }
                    }
                    Thread.sleep(10)
                } catch (e: IOException) {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    return@Thread
                }
            }
        }, "pump-$name").apply { isDaemon = true }.start()
    }

    // Discovery: a nearby controller answers each discovery the phone starts.
    private fun announceWhileDiscovering(adapter: BluetoothAdapter) {
        Thread({
            var announced = false
            while (true) {
                if (adapter.isDiscovering && !announced) {
                    context.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
                }
                announced = adapter.isDiscovering
                Thread.sleep(100)
            }
        }, "pump-$name-discovery").apply { isDaemon = true }.start()
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("0000181C-0000-1000-8000-00805f9b34fb")
        val CHARACTERISTIC: UUID = UUID.fromString("00002A3D-0000-1000-8000-00805f9b34fb")
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
        private val bonded = LinkedHashSet<BluetoothDevice>()

        /** A controller near the phone: bonded (paired) or only discoverable. */
        fun install(context: Context, name: String, ble: Int, bonded: Boolean = true): PumpController {
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            shadowOf(adapter).setEnabled(true)
            val mac = "00:11:22:33:%02X:%02X".format(name.hashCode() shr 8 and 0xFF, name.hashCode() and 0xFF)
            val device = adapter.getRemoteDevice(mac)
            shadowOf(device).setName(name)
            shadowOf(device).setType(if (ble > 0) BluetoothDevice.DEVICE_TYPE_LE else BluetoothDevice.DEVICE_TYPE_CLASSIC)
            val controller = PumpController(context, name, ble, device)
            if (bonded) {
                this.bonded.add(device)
                shadowOf(adapter).setBondedDevices(this.bonded)
            } else {
                controller.announceWhileDiscovering(adapter)
            }
            if (ble > 0) shadowOf(device).setGattConnectionInterceptor { controller.attachGatt(it) }
            else controller.serveSocket()
            return controller
        }

        /** Forgets the controllers of an earlier test. */
        fun reset() = bonded.clear()

        fun crc16(buf: ByteArray): Int {
            var crc = 0xFFFF
            for (b in buf) {
                crc = crc xor (b.toInt() and 0xFF)
                repeat(8) { crc = if (crc and 1 != 0) (crc shr 1) xor 0xA001 else crc shr 1 }
            }
            return crc
        }

        private fun u16(b: ByteArray, at: Int) = (b[at].toInt() and 0xFF) or ((b[at + 1].toInt() and 0xFF) shl 8)
    }
}
