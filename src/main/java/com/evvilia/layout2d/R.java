package com.evvilia.layout2d;

public final class R {

    private R() {}

    public static final class string {

        private string() {}
        /**
         * Application name
         */
        public static final int app_name = 0x7f0a0005;
    };
    
    public static final class drawable {

        private drawable() {}
       public static final int north= 0x7f05000d;
   
    }
};
