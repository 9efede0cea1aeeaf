package com.selnodor.apstanbluetooth

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.core.app.ApplicationProvider
import com.selnodor.apstanbluetooth.utils.TinyDB

/** The app's own preference store, as the screens read it. */
fun tinyDB() = TinyDB(ApplicationProvider.getApplicationContext())

/** MainNav's controller: NavHost makes it observe the activity's lifecycle, so the observer holds it. */
fun navController(activity: ComponentActivity): NavController {
    val field = LifecycleRegistry::class.java.getDeclaredField("observerMap")
    field.isAccessible = true
    for (entry in field.get(activity.lifecycle) as Iterable<*>) {
        val observer = (entry as Map.Entry<*, *>).key!!
        val owner = observer.javaClass.declaredFields.firstOrNull { NavController::class.java.isAssignableFrom(it.type) }
        if (owner != null) {
            owner.isAccessible = true
            return owner.get(observer) as NavController
        }
    }
    error("MainNav's NavController is not registered")
}

/** True when the screen on top of MainNav's back stack is the route type [T]. */
inline fun <reified T : Any> NavController.isOn(): Boolean = currentBackStackEntry?.destination?.hasRoute<T>() == true
