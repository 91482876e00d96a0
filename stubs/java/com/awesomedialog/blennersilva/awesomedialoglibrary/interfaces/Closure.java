// Stand-in written for this project: the AwesomeDialog library is not served by any registry.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
