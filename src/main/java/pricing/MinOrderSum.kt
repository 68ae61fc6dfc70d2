package pricing

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import java.math.BigDecimal

/**
 * The smallest total the region delivers; zero when it has no delivery or no minimum set.
 */
fun minOrderSum(region: Region): BigDecimal =
    region.getShippingMethod(ShippingType.DELIVERY)?.minOrderPrice ?: BigDecimal.ZERO
