/*
 * Opens one of three profile screens on a click, choosing the activity class from the kind fixed
 * at construction.
 */
package profile

import android.content.Intent
import android.view.View
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity

/**
 * Kind 0 opens the profile settings, kind 1 the bonus points history, any other kind the cards.
 */
class ProfileClickListener(val activity: ProfileActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kind 5, like every value other than 0 and 1, opens the cards screen.
        val screen = when (kind) {
            0 -> EditProfileActivity::class.java
            1 -> BonusPointsHistoryActivity::class.java
            else -> CardsActivity::class.java
        }
        activity.startActivity(Intent(activity, screen))
    }
}
