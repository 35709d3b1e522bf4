/*
 * A BaseViewModel subclass that null-checks a scheduler provider, a PharmaHandler and an
 * ExceptionManager, and stores the first two in final fields. It declares no other methods.
 */
package app.pharma;

import androidx.lifecycle.MutableLiveData;

import com.rentavik.idi.exceptions.ExceptionManager;

import reactive.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import scheduler.SchedulerProvider;

public final class MoleculeViewModelFactory extends BaseViewModel {

    private final SchedulerProvider scheduler;
    private final PharmaHandler pharmaHandler;

    /**
     * A null argument throws from checkNotNullParameter, labelled with its parameter name, before
     * any field is assigned.
     */
    public MoleculeViewModelFactory(SchedulerProvider schedulerProvider,
                                             PharmaHandler pharmaRepo,
                                             ExceptionManager exceptionManager) {
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(pharmaRepo, "pharmaRepo");
        Intrinsics.checkNotNullParameter(exceptionManager, "exceptionManager");
        this.scheduler = schedulerProvider;
        this.pharmaHandler = pharmaRepo;
        // the live data is created but not kept
        new MutableLiveData<Object>();
    }


}
