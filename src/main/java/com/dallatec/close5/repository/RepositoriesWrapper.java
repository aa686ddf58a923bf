/*
 * Holds a SessionRepository that the application's data component injects during construction, and
 * returns it through a getter.
 */
package com.dallatec.close5.repository;

import com.dallatec.close5.Close5Application;

import javax.inject.Inject;

public class RepositoriesWrapper {

       @Inject
       SessionRepository  sessionRepository;


       public  RepositoriesWrapper(){
              Close5Application.getApp().getDataComponents().inject(this);
       }

       public SessionRepository getSessionRepository(){
              return sessionRepository;
       }
}
