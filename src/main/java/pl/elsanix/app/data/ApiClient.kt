/*
 * The pet site's JSON API over HTTP, off the main thread; an error answer is thrown with its message.
 * JSON keys name the models' constructor parameters (kept by -java-parameters).
 */
package pl.elsanix.app.data

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pl.elsanix.app.model.Dashboard
import pl.elsanix.app.model.HealthData

/**
 * Paths are joined to baseUrl with "/", so baseUrl should have no trailing slash.
 */
class ApiClient(private val baseUrl: String) {
    suspend fun dashboard() = call("GET", "dashboard").to(Dashboard::class.java)
    suspend fun health(petId: Long) = call("GET", "health?petId=$petId").to(HealthData::class.java)
    suspend fun saveHealthItem(type: String, payload: JSONObject) { call("POST", "health/$type", payload) }
    suspend fun deleteHealthItem(type: String, petId: Long, id: Long) { call("DELETE", "health/$type?petId=$petId&id=$id") }

    /**
     * The request runs on the IO dispatcher, and a body is written only when one is given.
     */
    private suspend fun call(method: String, path: String, body: JSONObject? = null) = withContext(Dispatchers.IO) {
        val c = URL("$baseUrl/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) c.apply { doOutput = true }.outputStream.use { it.write(body.toString().toByteArray()) }
        val ok = c.responseCode < 400
        // Responses of status 400 and above are read from errorStream. Both kinds must be a JSON
        // object, or the JSONObject constructor throws.
        val json = JSONObject((if (ok) c.inputStream else c.errorStream).bufferedReader().readText())
        // When the body has no "error" key, optString gives an empty message.
        if (!ok) throw IOException(json.optString("error"))
        json
    }
}

/**
 * The mapper takes the non-synthetic constructor with the most parameters and fills each parameter
 * from the JSON key of the same name; for example, DueItem reads petId, dueDate, kind and title.
 * isNull is also true for a missing key, so absent keys become null.
 */
private fun <T> JSONObject.to(type: Class<T>): T = type.constructors.filter { !it.isSynthetic }.maxBy { it.parameterCount }.let { c ->
    type.cast(c.newInstance(*c.parameters.map { p ->
        when {
            isNull(p.name) -> null
            // The element class comes from the list's generic type argument, so list elements are
            // mapped as nested JSON objects.
            p.type == List::class.java -> getJSONArray(p.name).let { a -> List(a.length()) { a.getJSONObject(it).to((p.parameterizedType as ParameterizedType).actualTypeArguments[0] as Class<*>) } }
            // A parameter counts as a nested model when its class is in the same package as
            // Dashboard.
            p.type.`package` == Dashboard::class.java.`package` -> getJSONObject(p.name).to(p.type)
            else -> get(p.name)
        }
    }.toTypedArray()))
}
