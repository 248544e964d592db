/*
 * Stand-in for the maker's application configuration service, which no registry serves. It reads
 * the application settings from the Spring environment, under the prefix "app.settings.".
 */
package com.syratec.foundation;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class SccAppConfigService {

    private final AppSettings appSettings;

    public SccAppConfigService(Environment environment) {
        this.appSettings = new AppSettings(environment);
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public static class AppSettings {
        private static final String PREFIX = "app.settings.";
        private final Environment environment;

        AppSettings(Environment environment) {
            this.environment = environment;
        }

        public String getString(String key) {
            return environment.getProperty(PREFIX + key);
        }

        /**
         * An unset key reads 0.
         */
        public int getInt(String key) {
            return environment.getProperty(PREFIX + key, Integer.class, 0);
        }
    }
}
