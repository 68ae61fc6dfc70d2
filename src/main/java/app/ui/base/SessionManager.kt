package app.ui.base

import app.data.RegionRepository
import com.telvavik.deliveryguru.utils.AppSchedulers

/**
 * Built anew for each screen with the side menu (menu, profile, orders, events, restaurants, about).
 */
class SessionManager(val schedulers: AppSchedulers, val regionRepository: RegionRepository)
