/*
 * Answers IStepService calls with StepService's last notified step and calorie values, which
 * StepStatusNotifier writes.
 */
package com.drariro.android.lovewalk.bluetooth.service;

/**
 * Binder implementation for IStepService
 */
class StepBinder extends StepServiceStub{
	final StepService service;
	
	StepBinder(StepService service) {
		this.service = service;
	}
	
	@Override
	public int getSteps() {
		return service.notifiedSteps;
	}
	
	@Override
	public int getCalories() {
		return service.notifiedCalories;
	}
}
