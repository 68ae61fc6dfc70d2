// Stand-in for the Varioqub config SDK (not served by any registry): the settings passed to init.
package com.yandex.varioqub.config

class VarioqubSettings private constructor(val clientId: String) {

    class Builder(private val clientId: String) {
        fun build() = VarioqubSettings(clientId)
    }
}
