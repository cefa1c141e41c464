/*
 * Collects the settings view model's event stream while the fragment's view is at least STARTED,
 * and turns each event into UI changes on the host fragment. The outer collect block runs
 * repeatOnLifecycle with the inner block; the inner block collects settingsStateFlow into a
 * UiStateEmitter, whose emit hands each event to collectState. A Logout event hides the progress
 * view, initializes the navigator and finishes the activity. A Success event rebuilds the whole
 * settings list as a stack of section adapters inside the host's concat adapter. UpdateCountry
 * asks the view model to load the settings again, and every other event is ignored.
 */
package settings

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import content.Sentinel
import recycler.adapterOf
import state.Action
import state.UiEvent

internal class CollectUiStateJob(private val host: SettingsFragment) {

    /**
     * Holds the per-start collection block that repeatOnLifecycle launches each time the view
     * reaches STARTED.
     */
    internal class UiStateCollectorJob(private val host: SettingsFragment) {

        /**
         * Receives the flow's events one at a time; a new instance is built every time the inner
         * collect block runs.
         */
        internal class UiStateEmitter(private val host: SettingsFragment) : FlowCollector<UiEvent> {

            override suspend fun emit(value: UiEvent) {
                collectState(value)
            }

            /**
             * Runs on the collecting coroutine, so while a Success event is suspended in its
             * delay, the next event waits.
             */
            private suspend fun collectState(state: UiEvent) {
                when (state) {
                    is Action.Logout -> {
                        with(host) {
                            viewBinding.progressRecording.visibility = View.GONE
                            // requireContext and requireActivity throw if the fragment is
                            // detached, so this branch relies on the fragment still being attached
                            // when Logout arrives.
                            navigatorProvider.get(Sentinel.Unset.INSTANCE).initialize(requireContext())
                            requireActivity().finish()
                        }
                    }
                    is Action.Success -> {
                        with(host) {
                            val phone = state.phoneNumber
                            // Every existing section is removed first, so each Success leaves
                            // exactly one set of sections rather than adding to an earlier one.
                            val adapters = settingsConcatAdapter.adapters
                            adapters.forEach {
                                settingsConcatAdapter.removeAdapter(it)
                            }
                            // The phone section appears only when a phone number is present.
                            if (phone != null) {
                                settingsConcatAdapter.addAdapter(
                                    adapterOf(
                                        PhoneNumberRowsProvider(this, phone),
                                        SettingsNextHolderFactory,
                                        SheetRowBinder(this, phone)
                                    )
                                )
                            }

                            // The country section appears only when response is non-null; it
                            // receives the first country whose isSelected is exactly true, or null
                            // if none is, and the binder gets the full list.
                            state.response?.let {
                                settingsConcatAdapter.addAdapter(
                                    adapterOf(
                                        CountryRowsProvider(
                                            this,
                                            it.find { it.isSelected == true }),
                                        SettingsRowHolderFactory,
                                        ChoiceRowBinder(this, it)
                                    )
                                )
                            }

                            // The switch state is read once per rebuild and kept by the binder, so
                            // rebinding shows this value until the next Success rebuilds it.
                            val locallyEnabled = viewModel.isRecordingEnabled()
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    PasscodeItemsProvider(this),
                                    SwitchRowCreator,
                                    PasscodeRowBinder(
                                        host = this,
                                        checked = locallyEnabled
                                    )
                                )
                            )
                            // The remaining sections are always added, and they show in the order
                            // they are added: with a phone and countries the list has 10 sections
                            // (phone, country, passcode, help, rate, share, terms, privacy, laws,
                            // version), and with neither it has 8.
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    HelpItemsProvider(this),
                                    ChoiceRowFactory,
                                    HelpRowBinder(this)
                                )
                            )
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    RateItemsProvider(this),
                                    NextItemViewHolderFactory,
                                    RateRowBinder(this)
                                )
                            )
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    ShareRowsProvider(this),
                                    SettingsItemCreator,
                                    ShareRowBinder(this)
                                )
                            )
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    TermsRowsProvider(this),
                                    NextItemHolderFactory,
                                    TermsRowBinder(this)
                                )
                            )
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    PrivacyItemsProvider(this),
                                    SheetRowFactory,
                                    PrivacyRowBinder(this)
                                )
                            )
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    LawsItemsProvider(this),
                                    SettingsItemViewHolderFactory,
                                    LawsRowBinder(this)
                                )
                            )
                            // VersionItemsProvider is passed as an object, not built with the host
                            // like the other providers.
                            settingsConcatAdapter.addAdapter(
                                adapterOf(
                                    VersionItemsProvider,
                                    TermsRowFactory,
                                    VersionRowBinder(this)
                                )
                            )
                            // Waits 300 ms after the rebuild before dismissing the country dialog;
                            // when countryDialog is null, nothing is dismissed.
                            delay(300)
                            countryDialog?.dismiss()
                        }
                    }
                    is Action.UpdateCountry -> host.viewModel.getSettings()
                    else -> {
                        // Do nothing
                    }
                }
            }
        }

        /**
         * collect suspends for as long as the flow keeps emitting; repeatOnLifecycle cancels it
         * when the view drops below STARTED.
         */
        val collect: suspend CoroutineScope.() -> Unit = {
            host.viewModel.settingsStateFlow.collect(UiStateEmitter(host))
        }
    }

    /**
     * repeatOnLifecycle suspends until the view lifecycle is destroyed, starts the inner block at
     * each STARTED and cancels it at STOPPED; viewLifecycleOwner throws if no view exists yet, so
     * this block must run after the view is created.
     */
    val collect: suspend CoroutineScope.() -> Unit = {
        host.viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.STARTED,
            block = UiStateCollectorJob(host).collect
        )
    }

}
