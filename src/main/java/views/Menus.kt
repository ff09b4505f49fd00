package views

import android.view.Menu
import android.view.MenuItem

/** The items of a menu, in order. */
fun menuItems(menu: Menu): List<MenuItem> = (0 until menu.size()).map { menu.getItem(it) }
