// Stand-in for the Varioqub AppMetrica adapter (not served by any registry): only carries the context, reports nothing.
package com.yandex.varioqub.appmetricaadapter

import android.content.Context

class AppMetricaAdapter(val context: Context)
