/*
 * Configuration screen view: shows the items in a RecyclerView, opens a single-choice dialog when
 * one is tapped, and sends the chosen value or a reset request to the presenter. The presenter
 * arrives through setPresenter before the fragment is attached. onResume calls start, so the list
 * is refilled each time the screen returns. A restart button refreshes the module configuration
 * and goes to the splash screen.
 */
package com.zensavo.cookeat.configuration.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.utils.Preconditions
import com.zensavo.cookeat.utils.module.InitHelper
import com.zensavo.gsmodnavigation.service.NavigationManager
import org.koin.android.ext.android.get

class ConfigurationFragment : Fragment(), ConfigurationContract.View {

    private lateinit var adapter: ConfigurationAdapter
    private lateinit var presenter: ConfigurationContract.Presenter
    /**
     * Resolved from Koin when the fragment object is built, not when its view is created.
     */
    private val initHelper: InitHelper = get()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_configuration, container, false)

        val rv = root.findViewById<RecyclerView>(R.id.rv_configurable_item)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        adapter = ConfigurationAdapter(object : OnConfigurableItemClickListener {
            override fun onConfigurableItemClick(configurableItem: ConfigurableItem) {
                showConfigurationValues(configurableItem)
            }
        })
        rv.isAnimating
        rv.adapter = adapter

        root.findViewById<Button>(R.id.bt_restart_app).setOnClickListener {
            initHelper.refreshModsConfig()
            val navigationManager = NavigationManager.getInstance()
            // The clear flags go to the navigation manager with the splash screen path, and this
            // activity is then finished so it does not remain behind.
            navigationManager.goTo(activity!!,
                    CookeatNavigationDictionary.SplashScreenPath.TAG,
                    (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity!!.finish()
        }

        root.findViewById<Button>(R.id.bt_reset_config).setOnClickListener {
            presenter.onResetConfigurationClick()
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Needs setPresenter to have run first; the host activity creates the presenter in
        // onCreate before committing the fragment, so it is set by the time the fragment resumes.
        presenter.start()
    }

    override fun showConfigurableItems(itemViews: List<ConfigurableItem>) {
        // Replaces the whole list and redraws every row, because the adapter does not notify by
        // itself.
        adapter.clearItems()
        adapter.addItems(itemViews)
        adapter.notifyDataSetChanged()
    }

    fun showConfigurationValues(configurableItem: ConfigurableItem) {
        val choicesAdapter = ArrayAdapter<String>(context!!, android.R.layout.select_dialog_singlechoice)
        // Stays at -1, meaning no radio button is checked, when the current value is not among the
        // choices; for example, values [true, false] with current "false" give 1.
        var current = -1

        configurableItem.values.forEachIndexed { index, s ->
            choicesAdapter.add(s)
            if (s == configurableItem.currentValue) {
                current = index
            }
        }

        AlertDialog.Builder(activity!!)
                .setTitle(configurableItem.name)
                .setView(ListView(activity))
                .setSingleChoiceItems(choicesAdapter, current, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        // Reads the value back by the tapped index, which follows the order of
                        // configurableItem.values.
                        val newValue = choicesAdapter.getItem(i)
                        presenter.onConfigurationChanged(configurableItem, newValue)
                        di.dismiss()
                    }
                })
                .setNegativeButton("cancel", { di, _ -> di.dismiss() })
                .create()
                .show()
    }

    override fun setPresenter(presenter: ConfigurationContract.Presenter) {
        this.presenter = Preconditions.checkNotNull(presenter)
    }

    /**
     * True only while the fragment is added; the presenter checks this before it pushes rebuilt
     * items.
     */
    override fun isActive(): Boolean = isAdded


    companion object {
        fun newInstance(): ConfigurationFragment {
            return ConfigurationFragment()
        }
    }
}
