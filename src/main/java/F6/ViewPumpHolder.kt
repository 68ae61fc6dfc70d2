/*
 * Returns the shared ViewPump. The first call, while ViewPump.instance is null, builds one with no
 * caller interceptors and stores it.
 */
package F6

object ViewPumpHolder {

    fun defaultInstance(): ViewPump {
        var result = ViewPump.instance
        if (result == null) {
            val arrayList = ArrayList<Interceptor>()
            result = ViewPump(arrayList.toList())
            ViewPump.instance = result
        }
        return result
    }
}
