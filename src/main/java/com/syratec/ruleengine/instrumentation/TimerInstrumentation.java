/*
 * Under the "timing" profile, wraps calls to methods of types directly in the service package (not
 * its subpackages) with a Dropwizard Metrics timer, so each call's duration is recorded in the
 * shared MetricRegistry.
 */
package com.syratec.ruleengine.instrumentation;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Profile;

@Configuration
@EnableAspectJAutoProxy
@Profile("timing")
@Aspect
public class TimerInstrumentation {
    private final MetricRegistry metricRegistry;

    @Autowired
    public TimerInstrumentation(MetricRegistry metricRegistry) {
        this.metricRegistry = metricRegistry;
    }

    /**
     * The timer is named from the target's runtime class and the method name, so overloads share
     * one timer, and registry.timer returns the existing timer once that name has been seen.
     */
    private Timer getTimer(final ProceedingJoinPoint pjp) {
        Class clazz = pjp.getTarget().getClass();
        String method = pjp.getSignature().getName();
        return metricRegistry.timer(MetricRegistry.name(clazz, method));
    }
    @Pointcut("execution(* com.syratec.ruleengine.service.*.*(..))")
    public void timeServiceMethods() {
    }

    @Around("timeServiceMethods()")
    public Object profileServiceMethods(final ProceedingJoinPoint pjp) throws Throwable {
        return profile(pjp);
    }

    /**
     * Stopping in finally records the duration even when the call throws; the exception itself
     * passes through unchanged.
     */
    private Object profile(final ProceedingJoinPoint pjp) throws Throwable {
        final Timer.Context context = getTimer(pjp).time();
        try {
            return pjp.proceed();
        } finally {
            context.stop();
        }
    }
}
